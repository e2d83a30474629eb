/*
 * Shows an address in small text in the secondary-container foreground colour, padded 12dp by 6dp
 * inside the chip.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun TagDialogAddressLabel(addr: String) {
    // Long addresses are cut to two lines with an ellipsis, so the chip does not grow.
    Text(
        text = addr,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}
