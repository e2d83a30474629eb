/*
 * Shows the caption for toggling whether picked-up codes are listed. The wording tracks shared
 * state that this class reads but never writes.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ShowCompletedLabel(
    private val isSeniorMode: Boolean,
    private val showCompletedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // When the state is true, the codes are currently shown, so the caption offers to hide
        // them; a false value offers to show them, and recomposition follows each change.
        val text = if (showCompletedState.value) "隐藏已取件的码" else "显示已取件的码"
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
