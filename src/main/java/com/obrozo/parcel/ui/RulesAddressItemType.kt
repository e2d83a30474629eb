/*
 * Maps a lazy-list index to that address string's content type.
 */
package com.obrozo.parcel.ui

class RulesAddressItemType(private val contentType: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
