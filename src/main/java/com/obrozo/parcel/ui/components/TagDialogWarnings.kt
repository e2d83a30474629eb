/*
 * Chooses at most one warning card for the dialog, followed by a spacer. The conflict card wins
 * when showWarning is set. Otherwise a tag-change card shows if the tag changed, and nothing shows
 * when both flags are false.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.TagDialogWarnings(
    showWarning: Boolean,
    conflictingAddresses: List<String>,
    existingMappings: Map<String, String>,
    isTagChanged: Boolean,
    currentTag: String,
    tagName: MutableState<String>
) {
    if (showWarning) {
        WarningCard(
            conflictingAddresses,
            existingMappings
        )
        // Spacing differs by card: 16dp after conflicts, 12dp after a tag change.
        Spacer(modifier = Modifier.height(16.dp))
    } else if (isTagChanged) {
        // Reading tagName.value here recomposes this card on each edit of the name.
        TagChangeWarningCard(
            currentTag,
            tagName.value
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
