/*
 * Draws one list entry as a single ellipsized line of small, muted text.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun LazyItemScope.TagDialogItemContent(items: List<*>, index: Int) {
    // The unchecked cast throws if the entry is not a String, and index must be in bounds.
    val mapping = items[index] as String

    Text(
        text = mapping,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
