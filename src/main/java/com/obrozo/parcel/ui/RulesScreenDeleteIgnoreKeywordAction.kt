/*
 * Provides the delete button for an ignore keyword, a 36 dp icon button. Clicking it passes the
 * keyword, tagged "ignoreKeywords", to rulesScreenOnDelete along with the shared lists. This tag
 * is plural and camel-cased, unlike the singular "address" and "code" tags the other delete
 * actions send, so it must be spelled exactly as written.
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
fun RulesScreenDeleteIgnoreKeywordAction(
    keyword: String,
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
            "ignoreKeywords",
            keyword
        )
    }, modifier = Modifier.size(36.dp)) {
        rulesScreenDeleteIcon()
    }
}
