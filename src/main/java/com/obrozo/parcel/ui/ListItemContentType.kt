/*
 * Maps a list index to a content type by looking up the item at that index and passing it to
 * contentType.
 */
package com.obrozo.parcel.ui

class ListItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException if index falls outside items.
        val item = items[index]
        return contentType.invoke(item)
    }
}
