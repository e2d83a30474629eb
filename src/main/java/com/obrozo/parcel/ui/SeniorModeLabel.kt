/*
 * Shows a senior-mode toggle caption whose wording and text size both follow one constructor flag.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SeniorModeLabel(
    private val isSeniorMode: Boolean
) {
    @Composable
    operator fun invoke() {
        // The wording offers the opposite of the current mode: the turn-off caption while senior
        // mode is on, the turn-on caption while it is off.
        val text = if (isSeniorMode) "关闭老人模式" else "开启老人模式"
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
