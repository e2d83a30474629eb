/*
 * Renders one ignore-keyword entry of a lazy list as a card with the keyword text and a delete
 * button. Tapping the button calls the shared rulesScreenOnDelete with the context, view model,
 * callback, all three list states, the category "ignoreKeywords" and the keyword.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * Holds the list to index into and everything the delete handler needs; listAddr and listCode are
 * only forwarded to rulesScreenOnDelete.
 */
class RulesIgnoreKeywordItemContent(
    val items: List<String>,
    val context: Context,
    val viewModel: ParcelViewModel,
    val onCallback: () -> Unit,
    val listAddr: MutableState<List<String>>,
    val listCode: MutableState<List<String>>,
    val listIgnoreKeywords: MutableState<List<String>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be in 0 until items.size, or the lookup throws.
        val keyword = items[index]
        Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text all the width the 36 dp button leaves, so long keywords
                // wrap instead of pushing the button out of the row.
                Text(
                    text = keyword,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f)
                )
                // The lambda is rebuilt only when one of the four keys changes. The list states
                // are not keys, so the handler keeps the holders it first captured.
                val onDelete: () -> Unit = remember(context, viewModel, onCallback, keyword) {
                    {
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
                    }
                }
                IconButton(
                    onClick = onDelete,
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(imageVector = Icons.Default.Delete, contentDescription = null)
                }
            }
        }
    }
}
