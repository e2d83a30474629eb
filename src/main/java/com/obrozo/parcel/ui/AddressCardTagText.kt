/*
 * Renders one address tag as small 12sp body text in the primary-container foreground colour,
 * padded 12dp sideways and 4dp vertically; each instance holds a single tag string and draws it
 * whenever invoked.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class AddressCardTagText(private val tag: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = tag,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 12.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
