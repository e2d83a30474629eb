/*
 * Renders one row of a lazy list of tagged addresses: for an index it reads the address from items
 * and its tag from the shared mappings, then draws an AddressCard followed by an 8 dp gap.
 * Selection, editing and copying go through addressCardLambda1 to 3, which receive the shared
 * selection list and state holders.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AddressGroupItemsContent(
  private val items: List<String>,
  private val selectedAddresses: SnapshotStateList<String>,
  private val context: Context,
  private val onCallback: () -> Unit,
  private val addressMappingsState: MutableState<Map<String, String>>,
  private val isSelectionModeState: MutableState<Boolean>,
  private val currentTagState: MutableState<String>,
  private val currentAddressState: MutableState<String>,
  private val showAddDialogState: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // An address with no mapping gets an empty tag, not null.
        val tag = addressMappingsState.value[item] ?: ""
        AddressCard(
          address = item,
          tag = tag,
          isSelected = item in selectedAddresses,
          isSelectionMode = isSelectionModeState.value,
          onSelect = remember(item) {
              // This call runs inside remember itself, once per item, and its result becomes the
              // handler; onEdit and onCopy instead wrap their call in a lambda run when invoked.
              addressCardLambda1(selectedAddresses, item, isSelectionModeState)
          },
          onEdit = remember(item, tag) {
              {
                  // Keyed on tag too, so a changed mapping rebuilds the handler with the new tag.
                  addressCardLambda2(selectedAddresses, item, tag, currentTagState, currentAddressState, showAddDialogState)
              }
          },
          onCopy = remember(context, onCallback, item) {
              {
                  addressCardLambda3(item, context, onCallback, addressMappingsState)
              }
          },
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
