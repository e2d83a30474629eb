/*
 * Maps a lazy-list index to the key of that ignore keyword.
 */
package com.obrozo.parcel.ui

class RulesIgnoreKeywordItemKey(private val key: (String) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
