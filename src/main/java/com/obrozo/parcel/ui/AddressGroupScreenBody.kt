/*
 * Draws the body of the address grouping screen in Compose: a centred loading text while isLoading
 * is true, otherwise one lazy list with a mapped section (the keys of addressMappings) followed by
 * an unmapped section (entries of allAddresses that are not keys). All state arrives from the
 * caller through the constructor and is passed down into the row composables, so changes rows make
 * to selection, the dialog flag or the current address are seen by whoever owns those states.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AddressGroupScreenBody(
    private val context: Context,
    private val onCallback: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val addressMappings: MutableState<Map<String, String>>,
    private val selectedAddresses: SnapshotStateList<String>,
    private val isSelectionMode: MutableState<Boolean>,
    private val currentTag: MutableState<String>,
    private val currentAddress: MutableState<String>,
    private val showAddDialog: MutableState<Boolean>,
    private val allAddresses: MutableState<List<String>>
) {
    /**
     * Being an operator, invoke lets the caller use an instance like a composable function;
     * innerPadding is applied in both branches so neither the loading text nor the list is drawn
     * under the caller's insets.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Reading isLoading.value here makes this body recompose when loading finishes, switching
        // from the text to the list.
        if (isLoading.value) {
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("加载中...", color = MaterialTheme.colorScheme.onSurface)
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // 已映射地址部分
                val mappedAddresses = addressMappings.value.keys.toList()
                // The mapped header, rows and footer are emitted only when at least one mapping
                // exists; with an empty map the list starts directly with the unmapped header.
                if (mappedAddresses.isNotEmpty()) {
                    item {
                        AddressGroupHeader(mappedAddresses)
                    }

                    // Rows are shown in natural String order, and every row gets the same sorted
                    // list, so each sees the order on screen; for example keys b, a give rows a
                    // then b.
                    val sortedMappedAddresses = mappedAddresses.sorted()
                    items(sortedMappedAddresses) { address ->
                        MappedAddressItem(
                            address = address,
                            sortedMappedAddresses = sortedMappedAddresses,
                            selectedAddresses = selectedAddresses,
                            context = context,
                            onCallback = onCallback,
                            addressMappings = addressMappings,
                            isSelectionMode = isSelectionMode,
                            currentTag = currentTag,
                            currentAddress = currentAddress,
                            showAddDialog = showAddDialog
                        )
                    }

                    item {
                        ListFooter()
                    }
                }

                // 未映射地址部分
                val unmappedAddresses = allAddresses.value.filter { address ->
                    !addressMappings.value.containsKey(address)
                }

                // Unlike the mapped section, this header is emitted even when no unmapped address
                // is left.
                item {
                    UnmappedHeader(unmappedAddresses)
                }

                val sortedUnmappedAddresses = unmappedAddresses.sorted()
                // Unmapped rows receive neither addressMappings nor context, only selection,
                // dialog and current-address state.
                items(sortedUnmappedAddresses) { address ->
                    UnmappedAddressItem(
                        address = address,
                        sortedUnmappedAddresses = sortedUnmappedAddresses,
                        selectedAddresses = selectedAddresses,
                        isSelectionMode = isSelectionMode,
                        currentAddress = currentAddress,
                        showAddDialog = showAddDialog
                    )
                }
            }
        }
    }
}
