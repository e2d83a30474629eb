/*
 * Maps a lazy-list index to that code string's content type.
 */
package com.obrozo.parcel.ui

class RulesCodeItemType(private val contentType: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
