/*
 * Provides the delete button for a code entry, built the same way as the address action except
 * that the value is tagged "code". All three lists, the context, the view model and the callback
 * are forwarded unchanged, so the tag and the value are the only arguments that set this deletion
 * apart.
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
fun RulesScreenDeleteCodeAction(
    code: String,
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
            "code",
            code
        )
    }, modifier = Modifier.size(36.dp)) {
        rulesScreenDeleteIcon()
    }
}
