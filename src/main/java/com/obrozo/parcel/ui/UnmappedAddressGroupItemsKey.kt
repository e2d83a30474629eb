/*
 * Maps a list index to the key computed from the address at that index.
 */
package com.obrozo.parcel.ui

internal class UnmappedAddressGroupItemsKey(private val key: (item: String) -> Any, private val
        items: List<String>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
