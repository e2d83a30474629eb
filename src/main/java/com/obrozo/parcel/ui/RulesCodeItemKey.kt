package com.obrozo.parcel.ui

/**
 * Same index-to-string key adapter as RulesAddressItemKey; index must be in range.
 */
class RulesCodeItemKey(private val key: (String) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
