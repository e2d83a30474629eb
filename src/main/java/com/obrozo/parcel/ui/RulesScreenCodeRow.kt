/*
 * Renders one code entry as a row of text beside a 36 dp delete button, following the address
 * row's layout but without a selection container. The button is built inline with the same
 * arguments RulesScreenDeleteCodeAction uses. Its click hands the code, tagged "code", to
 * rulesScreenOnDelete together with the context, view model, callback and the shared address, code
 * and ignore-keyword lists.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.viewmodel.ParcelViewModel

@Composable
fun ColumnScope.RulesScreenCodeRow(
    code: String,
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
        // weight(1f) lets the text fill whatever the fixed 36 dp button leaves, so SpaceBetween
        // keeps the button at the right edge even for long codes.
        Text(
            text = code,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f)
        )
        // The "code" string and the value are the only arguments that differ from the address and
        // keyword deletions, which pass the same three lists and callback.
        IconButton(onClick = {
            rulesScreenOnDelete(
                context,
                viewModel,
                onCallback,
                listAddr,
                listCode,
                listIgnoreKeywords,
                "code",
                code
            )
        }, modifier = Modifier.size(36.dp)) {
            rulesScreenDeleteIcon()
        }
    }
}
