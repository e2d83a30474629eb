/*
 * Default key function that returns null for every item, supplying no custom key.
 */
package com.obrozo.parcel.ui

internal object AddressGroupItemsDefaultKey : (Any?) -> Void? {
    override operator fun invoke(item: Any?): Void? = null
}
