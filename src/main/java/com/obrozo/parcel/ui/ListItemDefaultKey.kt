/*
 * A key function that returns null for any item, so it never supplies a key.
 */
package com.obrozo.parcel.ui

object ListItemDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
