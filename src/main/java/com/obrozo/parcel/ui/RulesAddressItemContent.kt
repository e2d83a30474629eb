/*
 * Renders one address entry of a lazy list. invoke takes the string at the given index in items
 * and shows RulesScreenAddressRow for it inside a card. All other constructor values are forwarded
 * to that row untouched.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * Draws one string of items inside a padded, full-width card. Every other constructor value is
 * passed unchanged to RulesScreenAddressRow.
 */
class RulesAddressItemContent(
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
        val addr = items[index]
        // Padding comes before fillMaxWidth, so the card fills the width left after an 8 dp margin
        // on each side.
        Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
            RulesScreenAddressRow(
                addr,
                context,
                viewModel,
                onCallback,
                listAddr,
                listCode,
                listIgnoreKeywords
            )
        }
    }
}
