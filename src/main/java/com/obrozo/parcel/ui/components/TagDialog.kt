package com.obrozo.parcel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Sets the tag of currentAddress, or of every selected address when currentAddress is null.
 * Addresses that already carry another tag are named before they are moved; onRemove, where
 * given, offers to take the current tag away.
 */
@Composable
fun TagDialog(
    title: String,
    currentAddress: String?,
    currentTag: String,
    existingMappings: Map<String, String>,
    selectedAddresses: List<String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    onRemove: (() -> Unit)? = null
) {
    val tagName = remember { mutableStateOf(currentTag) }
    val newTag = tagName.value.trim()
    val conflictingAddresses = selectedAddresses.filter { address ->
        address != currentAddress && existingMappings[address].let { it != null && it != newTag }
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        TagDialogContent(
            showWarning = newTag.isNotEmpty() && conflictingAddresses.isNotEmpty(),
            isTagChanged = currentTag.isNotEmpty() && newTag.isNotEmpty() && newTag != currentTag,
            title = title,
            onDismiss = onDismiss,
            conflictingAddresses = conflictingAddresses,
            existingMappings = existingMappings,
            currentTag = currentTag,
            currentAddress = currentAddress,
            selectedAddresses = if (currentAddress == null) selectedAddresses else emptyList(),
            allAddresses = existingMappings.map { (address, tag) -> "$address → $tag" },
            availableTags = existingMappings.values.distinct().sorted(),
            tagName = tagName,
            showRemoveButton = onRemove != null && currentTag.isNotEmpty(),
            onRemove = { onRemove?.invoke() },
            onConfirm = onConfirm
        )
    }
}

@Composable
internal fun LazyItemScope.TagDialogSelectedItem(selectedAddresses: List<String>) {
    if (selectedAddresses.isEmpty()) return
    Text("将为以下${selectedAddresses.size}个地址设置标签：", style = MaterialTheme.typography.bodyMedium)
    selectedAddresses.indices.forEach { TagDialogItemContent(selectedAddresses, it) }
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
internal fun LazyItemScope.TagDialogTagNameItem(tagName: MutableState<String>) {
    OutlinedTextField(
        value = tagName.value,
        onValueChange = { tagName.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("标签名称") },
        singleLine = true
    )
}

/** The tags addresses have now, one "address → tag" line each. */
@Composable
internal fun LazyItemScope.TagDialogAllAddressesItem(allAddresses: List<String>, tagName: MutableState<String>) {
    if (allAddresses.isEmpty()) return
    Text("已归类", style = MaterialTheme.typography.labelLarge)
    allAddresses.indices.forEach { TagDialogItemContent(allAddresses, it) }
    Spacer(modifier = Modifier.height(16.dp))
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.TagDialogAvailableTagsItem(availableTags: List<String>, tagName: MutableState<String>) {
    if (availableTags.isEmpty()) return
    Text("已有标签", style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        availableTags.forEach { tag ->
            SuggestionChip(onClick = { tagName.value = tag }, label = { Text(tag) })
        }
    }
}

@Composable
internal fun LazyItemScope.TagDialogActionsItem(
    showRemoveButton: Boolean,
    onRemove: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    tagName: MutableState<String>,
    showWarning: Boolean,
    isTagChanged: Boolean
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)) {
        if (showRemoveButton) OutlinedButton(onClick = onRemove) { Text("移除标签") }
        TextButton(onClick = onDismiss) { Text("取消") }
        Button(onClick = { onConfirm(tagName.value.trim()) }, enabled = tagName.value.isNotBlank()) {
            Text(if (showWarning || isTagChanged) "确认修改" else "确定")
        }
    }
}

@Composable
internal fun WarningCard(conflictingAddresses: List<String>, existingMappings: Map<String, String>) {
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text("以下地址已有其他标签，确认后将改为新标签：", color = MaterialTheme.colorScheme.onErrorContainer)
            conflictingAddresses.forEach { address ->
                Text("$address（${existingMappings[address]}）", color = MaterialTheme.colorScheme.onErrorContainer)
            }
        }
    }
}

@Composable
internal fun TagChangeWarningCard(currentTag: String, newTag: String) {
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer)) {
        Text(
            "标签将从「$currentTag」改为「${newTag.trim()}」",
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colorScheme.onTertiaryContainer
        )
    }
}
