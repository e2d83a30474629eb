/*
 * Wraps the address card body so it can run inside an animated visibility block. As an extension
 * on AnimatedVisibilityScope, it can only be called from that scope's content, though it uses
 * nothing from the scope. Every parameter goes unchanged to AddressCardContent, which does the
 * rendering, so this layer adds only spacing and the Card.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.viewmodel.ParcelViewModel

// Body of the address card's AnimatedVisibility: a small gap followed by the full-width card.
@Composable
internal fun AnimatedVisibilityScope.AddressCardVisibilityContent(
    displaySmsDataList: List<SmsData>,
    isExpanded: Boolean,
    showCompleted: Boolean,
    isSeniorMode: Boolean,
    onLongPressCode: (SmsData) -> Unit,
    context: Context,
    viewModel: ParcelViewModel,
    updateAllWidget: () -> Unit,
    preferLockerAddress: Boolean,
    showCompartment: Boolean,
    codeNotes: Map<String, String>,
    showCodeTime: Boolean
) {
    // Top arrangement and Start alignment match the Column defaults; the column only stacks the
    // gap above the card.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The gap is part of the animated content, so it shows and hides together with the card.
        Spacer(modifier = Modifier.height(8.dp))
        // fillMaxWidth makes the card span the full available width, however narrow its content
        // is.
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            content = {
                AddressCardContent(
                    displaySmsDataList = displaySmsDataList,
                    isExpanded = isExpanded,
                    showCompleted = showCompleted,
                    isSeniorMode = isSeniorMode,
                    onLongPressCode = onLongPressCode,
                    context = context,
                    viewModel = viewModel,
                    updateAllWidget = updateAllWidget,
                    preferLockerAddress = preferLockerAddress,
                    showCompartment = showCompartment,
                    codeNotes = codeNotes,
                    showCodeTime = showCodeTime
                )
            }
        )
    }
}
