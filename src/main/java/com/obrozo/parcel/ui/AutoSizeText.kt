/*
 * Each layout that overflows writes a style 10% smaller, which recomposes and lays the text out
 * again. A 16 sp font steps through 14.4 and 12.96, and so on, until the line fits or the size is
 * no longer above 6.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle

/**
 * One line of text whose font shrinks until it fits the width it gets.
 */
@Composable
internal fun AutoSizeText(text: String, textStyle: TextStyle) {
    // The state is keyed on text and textStyle, so new text or a new base style starts again from
    // the full size.
    var style by remember(text, textStyle) { mutableStateOf(textStyle) }
    Text(
        text = text,
        style = style,
        maxLines = 1,
        softWrap = false,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && style.fontSize.value > 6f) {
                style = style.copy(fontSize = style.fontSize * 0.9f)
            }
        }
    )
}
