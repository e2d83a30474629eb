/*
 * Adapts an item-based content-type function into one looked up by index in items.
 */
package com.obrozo.parcel.ui.components

private class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
