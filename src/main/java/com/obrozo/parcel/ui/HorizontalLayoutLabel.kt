/*
 * Renders the home menu entry that switches layout. It holds HomeScreen's own MutableState, not a
 * copy, and DropdownMenuContent flips that same state when the entry is clicked.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class HorizontalLayoutLabel(
    private val isSeniorMode: Boolean,
    private val isHorizontalLayoutState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state's value inside invoke makes this label recompose when the layout flag
        // flips. The label names the other orientation.
        val text = if (isHorizontalLayoutState.value) "切换为纵向地址" else "切换为横向地址"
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
