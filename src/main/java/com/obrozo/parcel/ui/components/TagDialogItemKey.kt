package com.obrozo.parcel.ui.components

// Resolves the key of the item at the given position
internal class TagDialogItemKey(private val key: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException before key runs.
        val item = items[index]
        return key(item)
    }
}
