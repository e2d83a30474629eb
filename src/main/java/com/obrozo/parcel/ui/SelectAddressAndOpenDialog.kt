/*
 * Works as a no-argument click handler that makes addr the only selected address, copies its tag
 * and address into the shared current state and then opens the add dialog.
 */
package com.obrozo.parcel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

private class SelectAddressAndOpenDialog(private val selectedAddresses: SnapshotStateList<String>, private val addr: String, private val tag: String, private val currentTagState: MutableState<String>, private val currentAddressState: MutableState<String?>, private val showAddDialogState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        selectedAddresses.clear()
        selectedAddresses.add(addr)
        currentTagState.value = tag
        currentAddressState.value = addr
        showAddDialogState.value = true
    }
}
