/*
 * Draws one rule string from a list as a card in a lazy list. The class holds the view model,
 * callback, context and three mutable lists that every card shares, so a caller passes only an
 * index per item. invoke looks up that index and hands the string, with the shared values, to
 * RulesCardContent inside a Card.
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
 * The three MutableState lists are passed as the same objects, so any writes through them reach
 * the caller's state.
 */
class RulesItemContent(
    private val items: List<String>,
    private val context: Context,
    private val viewModel: ParcelViewModel,
    private val onCallback: () -> Unit,
    private val listAddr: MutableState<MutableList<String>>,
    private val listCode: MutableState<MutableList<String>>,
    private val listIgnoreKeywords: MutableState<MutableList<String>>
) {
    // Renders the rule at the given index as a padded, full-width card.
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must be in 0 until items.size, or List.get throws IndexOutOfBoundsException.
        val element = items[index]
        Card(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            content = {
                RulesCardContent(
                    element, context, viewModel, onCallback,
                    listAddr,
                    listCode,
                    listIgnoreKeywords
                )
            }
        )
    }
}
