/*
 * Shows a fixed Chinese caption whenever the instance is invoked inside a composition.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PddIdentityCodeLabel(
    private val isSeniorMode: Boolean
) {
    @Composable
    operator fun invoke() {
        val text = "拼多多身份码"
        // isSeniorMode is fixed at construction, so switching between headlineSmall and bodyLarge
        // needs a newly built label.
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
