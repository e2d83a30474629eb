/*
 * Renders a fixed caption that uses the headlineSmall style in senior mode and bodyLarge
 * otherwise.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RuleListLabel(
    isSeniorMode: Boolean
) {
    Text(
        text = "规则列表",
        style = if (isSeniorMode) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge
    )
}
