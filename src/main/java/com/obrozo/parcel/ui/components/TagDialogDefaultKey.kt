package com.obrozo.parcel.ui.components

// Default key for list items: no explicit key
internal object TagDialogDefaultKey : Function1<Any?, Any?> {
    /**
     * Null means no stable key, so items are identified by position.
     */
    override fun invoke(item: Any?): Any? = null
}
