/*
 * Shows the size of the success list in bold, sized for senior mode, and sets no colour of its
 * own.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import com.obrozo.parcel.model.SmsData

/**
 * It can only be used inside a Row, and it recomposes with a new count whenever successData.value
 * changes.
 */
@Composable
internal fun RowScope.SuccessCountText(
    isSeniorMode: Boolean,
    successData: State<List<SmsData>>
) {
    Text(
        text = successData.value.size.toString(),
        fontWeight = FontWeight.Bold,
        style = if (isSeniorMode) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge
    )
}
