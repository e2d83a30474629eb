/*
 * Turns an index into a non-null key by applying key to the item at that position. An out-of-range
 * index throws.
 */
package com.obrozo.parcel.ui

class ListItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
