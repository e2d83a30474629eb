/*
 * Adapts a per-address content-type function to the index-based form lazy list items use.
 */
package com.obrozo.parcel.ui

internal class UnmappedAddressGroupItemsContentType(private val contentType: (item: String) -> Any?,
        private val items: List<String>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
