/*
 * Renders one row of a lazy list of addresses that have no tag: the card for items[index] gets a
 * null tag, and its handlers act directly on the shared selection list and dialog state. A select
 * toggles the address only in selection mode, while edit makes it the sole selection and opens the
 * add dialog for it.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class UnmappedAddressGroupItemsContent(
  private val items: List<String>,
  private val selectedAddresses: SnapshotStateList<String>,
  private val isSelectionModeState: MutableState<Boolean>,
  private val currentAddressState: MutableState<String>,
  private val showAddDialogState: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        AddressCard(
          address = item,
          tag = null,
          isSelected = item in selectedAddresses,
          isSelectionMode = isSelectionModeState.value,
          onSelect = remember(item) {
              {
                  // Toggles the selection only while selection mode is active
                  if (isSelectionModeState.value) {
                      if (item in selectedAddresses) {
                          selectedAddresses.remove(item)
                      } else {
                          selectedAddresses.add(item)
                      }
                  }
              }
          },
          onEdit = remember(item) {
              {
                  // Clearing first leaves this address as the only selection, so [a, b] becomes
                  // [c] when editing c.
                  selectedAddresses.clear()
                  selectedAddresses.add(item)
                  currentAddressState.value = item
                  showAddDialogState.value = true
              }
          },
          onCopy = {},
        )
        // Adds an 8 dp gap below each card.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
