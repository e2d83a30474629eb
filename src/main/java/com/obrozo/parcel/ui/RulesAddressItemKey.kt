/*
 * Maps a lazy-list index to the key of the address there.
 */
package com.obrozo.parcel.ui

class RulesAddressItemKey(private val key: (String) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
