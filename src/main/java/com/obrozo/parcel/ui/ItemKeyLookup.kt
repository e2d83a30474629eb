/*
 * Maps an index to the key function's result for the item there.
 */
package com.obrozo.parcel.ui

/**
 * 按索引取出条目并计算其 item key。
 */
internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
