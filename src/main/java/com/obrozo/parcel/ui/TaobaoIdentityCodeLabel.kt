/*
 * Shows a fixed Chinese caption whose text size depends only on the constructor's senior-mode
 * flag.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TaobaoIdentityCodeLabel(
    private val isSeniorMode: Boolean
) {
    @Composable
    operator fun invoke() {
        val text = "淘宝身份码"
        // The headlineSmall style gives senior mode larger text, and bodyLarge is used otherwise;
        // both come from the current MaterialTheme.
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
