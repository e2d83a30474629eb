/*
 * Shows the caption for toggling whether code times are shown. The wording follows shared state
 * that this label only reads, and the size follows a fixed senior-mode flag.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ShowCodeTimeLabel(
    private val isSeniorMode: Boolean,
    private val showCodeTimeState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading value inside the composable subscribes it, so the label recomposes and swaps
        // between hide and show wording whenever the state flips.
        val text = if (showCodeTimeState.value) "隐藏时间" else "显示时间"
        val textStyle = if (isSeniorMode) {
            MaterialTheme.typography.headlineSmall
        } else {
            MaterialTheme.typography.bodyLarge
        }
        Text(
            text = text,
            style = textStyle
        )

    }
}
