/*
 * Displays how many items the failed list holds, as white text sized for senior or normal mode.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.obrozo.parcel.model.SmsModel

/**
 * The RowScope receiver means this can only be called inside a Row; reading failedData.value makes
 * the number refresh whenever the list changes, showing 0 when it is empty.
 */
@Composable
internal fun RowScope.FailedCountText(
    isSeniorMode: Boolean,
    failedData: State<List<SmsModel>>
) {
    Text(
        text = failedData.value.size.toString(),
        color = Color.White,
        style = if (isSeniorMode) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge
    )
}
