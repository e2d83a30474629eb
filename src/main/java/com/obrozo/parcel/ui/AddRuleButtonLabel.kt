/*
 * Shows the label text of the button that adds parsing rules, using the larger bodyLarge style in
 * senior mode and labelLarge otherwise.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 添加解析规则按钮文字。
 */
internal class AddRuleButtonLabel(private val isSeniorMode: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "添加解析规则",
            style = if (isSeniorMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.labelLarge
        )
    }
}
