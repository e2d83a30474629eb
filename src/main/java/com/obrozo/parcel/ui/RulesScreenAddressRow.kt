/*
 * Lays out one address entry of the rules screen as a full-width row, with the address text on the
 * left and a delete button on the right. The row holds no state of its own: every parameter except
 * the address goes unchanged to RulesScreenDeleteAddressAction, so the three shared lists are only
 * touched from that button's click handler.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.viewmodel.ParcelViewModel

@Composable
fun ColumnScope.RulesScreenAddressRow(
    address: String,
    context: Context,
    viewModel: ParcelViewModel,
    onCallback: () -> Unit,
    listAddr: MutableState<List<String>>,
    listCode: MutableState<List<String>>,
    listIgnoreKeywords: MutableState<List<String>>
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // SelectionContainer lets the user select and copy the address; the code row shows its
        // text without this wrapper.
        SelectionContainer {
            RulesScreenAddressText(address)
        }
        RulesScreenDeleteAddressAction(
            address,
            context,
            viewModel,
            onCallback,
            listAddr,
            listCode,
            listIgnoreKeywords
        )
    }
}
