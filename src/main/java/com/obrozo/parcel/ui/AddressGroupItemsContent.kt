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

/**
 * Renders the address at each lazy-list index; index must lie within items.
 */
internal class AddressGroupItemsContent(
  private val items: List<String>,
  private val selectedAddresses: SnapshotStateList<String>,
  private val context: Context,
  private val onCallback: () -> Unit,
  private val addressMappingsDelegate: MutableState<Map<String, String>>,
  private val isSelectionModeDelegate: MutableState<Boolean>,
  private val currentTagDelegate: MutableState<String>,
  private val currentAddressDelegate: MutableState<String>,
  private val showAddDialogDelegate: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // An address with no mapping gets an empty tag, never null.
        val tag = addressMappingsDelegate.value[item] ?: ""
        AddressCard(
          address = item,
          tag = tag,
          isSelected = item in selectedAddresses,
          isSelectionMode = isSelectionModeDelegate.value,
          onSelect = remember(item) {
              // Keyed only on item; the state holders it captures stay fixed for this instance.
              addressCardLambda1(selectedAddresses, item, isSelectionModeDelegate)
          },
          onEdit = remember(item, tag) {
              {
                  // Also keyed on tag, so a changed mapping yields a fresh callback.
                  addressCardLambda2(selectedAddresses, item, tag, currentTagDelegate, currentAddressDelegate, showAddDialogDelegate)
              }
          },
          onCopy = remember(context, onCallback, item) {
              {
                  // Context and onCallback are keys too, so replacing either rebuilds the lambda.
                  addressCardLambda3(item, context, onCallback, addressMappingsDelegate)
              }
          },
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
