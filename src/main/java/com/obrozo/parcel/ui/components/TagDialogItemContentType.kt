package com.obrozo.parcel.ui.components

// Resolves the content type of the item at the given position
internal class TagDialogItemContentType(private val contentType: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Same lookup as the key: an index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        return contentType(item)
    }
}
