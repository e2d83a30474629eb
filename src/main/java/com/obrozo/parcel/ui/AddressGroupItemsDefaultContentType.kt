/*
 * Default content type that returns null for every item, whatever is passed.
 */
package com.obrozo.parcel.ui

internal object AddressGroupItemsDefaultContentType : (Any?) -> Void? {
    override operator fun invoke(item: Any?): Void? = null
}
