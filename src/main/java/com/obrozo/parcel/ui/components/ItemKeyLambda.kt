/*
 * Turns an item key function into an index-based one over items.
 */
package com.obrozo.parcel.ui.components

private class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
