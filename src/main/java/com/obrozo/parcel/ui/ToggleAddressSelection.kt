/*
 * Flips whether one address is in the shared selection, removing it if it is present and adding it
 * if not; outside selection mode a call changes nothing.
 */
package com.obrozo.parcel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

private class ToggleAddressSelection(private val selectedAddresses: SnapshotStateList<String>, private val addr: String, private val isSelectionModeState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        if (isSelectionModeState.value) {
            if (selectedAddresses.contains(addr)) {
                selectedAddresses.remove(addr)
                return
            }
            selectedAddresses.add(addr)
        }
    }

}
