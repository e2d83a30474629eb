/*
 * Draws the top app bar of the address grouping screen, with a back arrow that navigates up, a
 * select/cancel toggle and an add action. It shares mutable state with the rest of the screen: the
 * selection-mode flag, the list of picked addresses, the add-dialog flag and the current address
 * and tag. Entering selection mode resets the current address, tag and picks. Leaving it clears
 * only the picks and the flag.
 */
package com.obrozo.parcel.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

private class AddressGroupTopBar(private val navController: NavController, private val selectedAddresses: SnapshotStateList<String>, val isSelectionModeState: MutableState<Boolean>, private val showAddDialogState: MutableState<Boolean>, private val currentAddressState: MutableState<String?>, private val currentTagState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { Text("地址分组") },
            navigationIcon = {
                IconButton(onClick = { navController.navigateUp() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
            },
            actions = {
                // The tag action only appears while addresses are picked in selection mode
                if (isSelectionModeState.value && selectedAddresses.isNotEmpty()) {
                    // Opening the dialog from here leaves currentAddressState null, because
                    // entering selection mode cleared it, whereas SelectAddressAndOpenDialog sets
                    // it to one address.
                    IconButton(onClick = { showAddDialogState.value = true }) {
                        Icon(Icons.Filled.Add, contentDescription = "添加")
                    }
                }
                if (!isSelectionModeState.value) {
                    // Clears any address and tag that SelectAddressAndOpenDialog left behind, so a
                    // multi-address pick starts with a null address and an empty tag.
                    TextButton(onClick = {
                        isSelectionModeState.value = true
                        currentAddressState.value = null
                        currentTagState.value = ""
                        selectedAddresses.clear()
                    }) {
                        Text("选择")
                    }
                } else {
                    // Cancelling does not touch currentAddressState or currentTagState; they keep
                    // their values until selection mode is entered again.
                    TextButton(onClick = {
                        isSelectionModeState.value = false
                        selectedAddresses.clear()
                    }) {
                        Text("取消")
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    }
}
