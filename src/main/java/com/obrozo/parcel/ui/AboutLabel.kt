/*
 * Draws the menu's "about" label as a callable object: build it with the senior-mode flag, then
 * invoke it inside a composable, which picks the text style on each call.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AboutLabel(
    private val isSeniorMode: Boolean
) {
    @Composable
    operator fun invoke() {
        val text = "关于"
        // headlineSmall in senior mode and bodyLarge otherwise is the same choice every sibling
        // menu label makes.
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
