/*
 * Shows the address in body style, and weight(1f) gives it all the width the unweighted delete
 * button leaves, so a long address wraps instead of pushing the button aside.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RowScope.RulesScreenAddressText(address: String) {
    Text(
        text = address,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.weight(1f)
    )
}
