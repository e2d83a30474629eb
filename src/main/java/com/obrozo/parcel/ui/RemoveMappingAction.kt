/*
 * Binds one address, its context, a callback and the shared mappings state into a no-argument
 * function, so that invoking it hands all four to removeMapping.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.runtime.MutableState

private class RemoveMappingAction(private val addr: String, private val context: Context, private val onCallback: Function0<Unit>, private val addressMappingsState: MutableState<Map<String, String>>) : Function0<Unit> {
    override fun invoke() {
        removeMapping(context, onCallback, addressMappingsState, addr)
    }

}
