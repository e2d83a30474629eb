/*
 * Renders the add-custom-message menu label. DropdownMenuContent builds it on each composition
 * with the current senior-mode flag and invokes it inside the menu item's text slot.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AddCustomSmsLabel(
    private val isSeniorMode: Boolean
) {
    @Composable
    operator fun invoke() {
        // The label is constant. Only isSeniorMode, fixed per instance, picks bodyLarge or
        // headlineSmall.
        val text = "添加自定义取件短信"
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
