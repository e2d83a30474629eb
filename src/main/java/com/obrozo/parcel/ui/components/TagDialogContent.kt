/*
 * Builds a card that rises from the bottom of the screen and fills it with a scrolling column of
 * sections for editing a tag. TagDialogContent takes every input and passes it unchanged to
 * TagDialogContentItems. That function adds each section as its own lazy list item, in a fixed
 * order from title to actions. The single tagName state object is handed to six of the sections,
 * so they all work on one shared value.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Tag dialog content components
 */

private fun LazyListScope.TagDialogContentItems(
    // Warning status
    showWarning: Boolean,
    isTagChanged: Boolean,
    title: String,
    onDismiss: () -> Unit,
    conflictingAddresses: List<String>,
    existingMappings: Map<String, String>,
    currentTag: String,
    currentAddress: String?,
    selectedAddresses: List<String>,
    allAddresses: List<String>,
    availableTags: List<String>,
    tagName: MutableState<String>,
    showRemoveButton: Boolean,
    onRemove: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The title row comes first and gets the same showWarning and isTagChanged flags as the
    // actions row at the end.
    item {
        TagDialogTitleRow(
            showWarning = showWarning,
            isTagChanged = isTagChanged,
            title = title,
            onDismiss = onDismiss
        )
    }

    // Each spacer is its own list item, so the column scrolls past it like any section.
    item { Spacer(modifier = Modifier.height(16.dp)) }

    // This is the only section given conflictingAddresses, existingMappings and currentTag.
    item {
        TagDialogWarnings(
            showWarning = showWarning,
            conflictingAddresses = conflictingAddresses,
            existingMappings = existingMappings,
            isTagChanged = isTagChanged,
            currentTag = currentTag,
            tagName = tagName
        )
    }

    // currentAddress may be null and is passed through as is, so TagDialogAddressItem must handle
    // the null case itself.
    item {
        TagDialogAddressItem(
            currentAddress = currentAddress,
            tagName = tagName
        )
    }

    item {
        TagDialogSelectedItem(
            selectedAddresses = selectedAddresses
        )
    }

    // The name field gets only the shared tagName state.
    item {
        TagDialogTagNameItem(
            tagName = tagName
        )
    }

    item { Spacer(modifier = Modifier.height(16.dp)) }

    // Both list sections below get their list together with tagName, the same state object the
    // name field above uses.
    item {
        TagDialogAllAddressesItem(
            allAddresses = allAddresses,
            tagName = tagName
        )
    }

    item {
        TagDialogAvailableTagsItem(
            availableTags = availableTags,
            tagName = tagName
        )
    }

    item { Spacer(modifier = Modifier.height(24.dp)) }

    // The actions come last, after a 24 dp gap. onDismiss here is the same callback the title row
    // receives.
    item {
        TagDialogActionsItem(
            showRemoveButton = showRemoveButton,
            onRemove = onRemove,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            tagName = tagName,
            showWarning = showWarning,
            isTagChanged = isTagChanged
        )
    }
}

/**
 * This is the entry point within the module. It wraps the item list in layout and passes all
 * fifteen parameters through unchanged.
 */
@Composable
internal fun TagDialogContent(
    // Warning status
    showWarning: Boolean,
    isTagChanged: Boolean,
    title: String,
    onDismiss: () -> Unit,
    conflictingAddresses: List<String>,
    existingMappings: Map<String, String>,
    currentTag: String,
    currentAddress: String?,
    selectedAddresses: List<String>,
    allAddresses: List<String>,
    availableTags: List<String>,
    tagName: MutableState<String>,
    showRemoveButton: Boolean,
    onRemove: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Aligning content to the bottom centre keeps the card against the bottom edge of the parent.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // visible is the constant true, so this block always shows its content.
        AnimatedVisibility(
            visible = true,
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut()
        ) {
            // Only the top corners are rounded, at 24 dp. Together with the top padding, this
            // shapes a sheet that covers everything below the gap.
            Card(
                modifier = Modifier
                    .fillMaxSize() // Fill parent size
                    .padding(top = 80.dp), // Leave a gap at the top
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ) {
                // The LazyColumn lets the sections scroll when they are taller than the card, and
                // the 24 dp padding insets all of them.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp)
                ) {
                    // This is called on the column's LazyListScope receiver, so every item it
                    // declares is added to this column in order.
                    TagDialogContentItems(
                        showWarning = showWarning,
                        isTagChanged = isTagChanged,
                        title = title,
                        onDismiss = onDismiss,
                        conflictingAddresses = conflictingAddresses,
                        existingMappings = existingMappings,
                        currentTag = currentTag,
                        currentAddress = currentAddress,
                        selectedAddresses = selectedAddresses,
                        allAddresses = allAddresses,
                        availableTags = availableTags,
                        tagName = tagName,
                        showRemoveButton = showRemoveButton,
                        onRemove = onRemove,
                        onConfirm = onConfirm
                    )
                }
            }
        }
    }
}
