/*
 * Provides the rows of the notification settings page: an app's switch with its name and package,
 * above either one title field or an editable list of title fields. All values are hoisted. The
 * caller owns the switch state and titles, and these composables only report edits through
 * callbacks, so typed text shows only once the caller writes it back. Both variants share
 * AppSwitchRow for the header.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** An app's switch with the notification title that picks out its pickup notifications. */
@Composable
fun AppListenItem(
    text: String,
    app: String,
    title: String,
    enabled: Boolean,
    onSwitchChange: (Boolean) -> Unit,
    onTitleChange: (String) -> Unit,
    controlsEnabled: Boolean
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // controlsEnabled disables only the switch. The title field below stays editable either
        // way.
        AppSwitchRow(text, app, enabled, onSwitchChange, controlsEnabled)
        OutlinedTextField(
            value = title,
            onValueChange = onTitleChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("通知标题") },
            singleLine = true
        )
    }
}

/** As AppListenItem, with several titles (WeChat's chats), at least one. */
@Composable
fun AppListenItemMulti(
    text: String,
    app: String,
    titles: List<String>,
    enabled: Boolean,
    onSwitchChange: (Boolean) -> Unit,
    onTitleChange: (Int, String) -> Unit,
    onAddTitle: () -> Unit,
    onRemoveTitle: (Int) -> Unit,
    controlsEnabled: Boolean
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        AppSwitchRow(text, app, enabled, onSwitchChange, controlsEnabled)
        // The callbacks get a position, not a key, so the caller's current list order decides
        // which title an edit or removal touches.
        titles.forEachIndexed { index, title ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = title,
                    onValueChange = { onTitleChange(index, it) },
                    modifier = Modifier.weight(1f),
                    label = { Text("聊天标题") },
                    singleLine = true
                )
                // Delete is disabled when only one title is left, which keeps the list from
                // becoming empty through this button.
                IconButton(onClick = { onRemoveTitle(index) }, enabled = titles.size > 1) {
                    Icon(Icons.Default.Delete, contentDescription = "删除标题")
                }
            }
        }
        // Adding a title stays available whatever controlsEnabled or the switch says.
        TextButton(onClick = onAddTitle) { Text("添加标题") }
    }
}

@Composable
private fun AppSwitchRow(text: String, app: String, enabled: Boolean, onSwitchChange: (Boolean) -> Unit, controlsEnabled: Boolean) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the name column all the width the switch leaves, so a long name wraps
        // instead of pushing the switch out.
        Column(modifier = Modifier.weight(1f)) {
            Text(text, style = MaterialTheme.typography.titleMedium)
            Text(app, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Switch(checked = enabled, onCheckedChange = onSwitchChange, enabled = controlsEnabled)
    }
}
