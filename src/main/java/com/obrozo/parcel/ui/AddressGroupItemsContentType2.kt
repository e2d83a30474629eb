package com.obrozo.parcel.ui

internal class AddressGroupItemsContentType2(private val contentType: (item: String) -> Any?,
        private val items: List<String>) : (Int) -> Any? {
    /**
     * Resolves index to items[index] first, so an out-of-range index throws.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
