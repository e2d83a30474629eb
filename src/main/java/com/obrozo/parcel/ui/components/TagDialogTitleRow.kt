/*
 * Lays out the dialog header with a bold title on the left and a close button on the right, pushed
 * apart and vertically centred. The heading switches to a fixed confirmation prompt whenever a
 * warning is shown or the tag has changed. Otherwise the caller's title appears.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LazyItemScope.TagDialogTitleRow(
    showWarning: Boolean,
    isTagChanged: Boolean,
    title: String,
    onDismiss: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While a warning is pending the title asks the user to confirm the change
        Text(
            text = if (showWarning || isTagChanged) "确认修改标签" else title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        // The button only forwards to onDismiss, and any closing or resetting of state is up to
        // the caller. The content description gives screen readers a label for the icon.
        IconButton(
            onClick = onDismiss,
            content = { Icon(Icons.Default.Close, contentDescription = "关闭") })
    }
}
