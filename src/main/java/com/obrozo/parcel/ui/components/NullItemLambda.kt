/*
 * Function object that ignores its argument and returns null for any input.
 */
package com.obrozo.parcel.ui.components

private object NullItemLambda : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
