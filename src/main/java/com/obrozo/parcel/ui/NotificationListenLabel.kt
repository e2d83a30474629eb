/*
 * Renders a fixed Chinese caption; the invoke operator lets an instance be called like a
 * composable function.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class NotificationListenLabel(
    private val isSeniorMode: Boolean
) {
    @Composable
    operator fun invoke() {
        val text = "监听第三方app通知"
        // Senior mode picks the larger headlineSmall style, otherwise bodyLarge, both taken from
        // the enclosing MaterialTheme.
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
