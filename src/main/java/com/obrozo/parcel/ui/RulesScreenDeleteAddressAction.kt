/*
 * Provides the delete button for an address entry, a 36 dp icon button. Clicking it hands the
 * address, tagged "address", to rulesScreenOnDelete along with the context, view model, callback
 * and all three shared lists. Nothing runs while the button is only being composed, so showing it
 * changes no state.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.viewmodel.ParcelViewModel

@Composable
fun RulesScreenDeleteAddressAction(
    address: String,
    context: Context,
    viewModel: ParcelViewModel,
    onCallback: () -> Unit,
    listAddr: MutableState<List<String>>,
    listCode: MutableState<List<String>>,
    listIgnoreKeywords: MutableState<List<String>>
) {
    IconButton(onClick = {
        rulesScreenOnDelete(
            context,
            viewModel,
            onCallback,
            listAddr,
            listCode,
            listIgnoreKeywords,
            "address",
            address
        )
    }, modifier = Modifier.size(36.dp)) {
        rulesScreenDeleteIcon()
    }
}
