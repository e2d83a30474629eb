/*
 * Renders one address's group of parcel pickup codes as a collapsible card. The header row has an
 * add button, the address with its count, and a mark-all-picked button. Below it, an animated list
 * is handed off to AddressCardVisibilityContent. Expansion lives in the caller-owned
 * expandedStates map, keyed by address: the card reads isExpanded from its parameter and writes
 * the toggled value back into the map, so the caller must derive isExpanded from that same map.
 * Marking codes as picked stores them through addCompletedIds first and then refreshes widgets
 * through updateAllWidget.
 */
package com.obrozo.parcel.ui.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.util.addCompletedIds
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * data.num decides whether the mark-all button is enabled and which tint it gets, while
 * smsDataList supplies the entries that button marks. The two are read separately here, so nothing
 * in this function keeps them in step.
 */
@Composable
fun AddressCard(
    context: Context,
    viewModel: ParcelViewModel,
    navController: NavController,
    updateAllWidget: () -> Unit,
    showCompleted: Boolean,
    showCodeTime: Boolean,
    showCompartment: Boolean = true,
    data: ParcelData,
    expandedStates: MutableState<Map<String, Boolean>>,
    isExpanded: Boolean,
    preferLockerAddress: Boolean,
    isSeniorMode: Boolean,
    isTimeSort: Boolean = false,
    codeNotes: Map<String, String> = emptyMap(),
    onLongPressCode: (SmsData) -> Unit = {}
) {
    // This is false for an empty list, so a card without SMS stays collapsed unless expanded under
    // showCompleted.
    val hasIncompleteData = data.smsDataList.any { !it.isCompleted }

    // Sorted newest first; entries with equal timestamps keep their list order. Without
    // isTimeSort, the given order is kept.
    val sortedSmsDataList = if (isTimeSort) {
        data.smsDataList.sortedByDescending { it.sms.timestamp }
    } else {
        data.smsDataList
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Opens the manual-code screen by appending the raw address to the route. The icon
                // is drawn with alpha 0f, so it is invisible, but its 32 or 48 dp area still takes
                // taps.
                IconButton(
                    onClick = { navController.navigate("add_custom_sms/" + data.address) },
                    modifier = Modifier.size(if (isSeniorMode) 48.dp else 32.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Add,
                            contentDescription = "添加手动取件码",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0f)
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The count is shown in full-width parentheses after the address. Tapping this
                // text, not the whole row, toggles expansion.
                Text(
                    text = data.address + "（${data.num}）",
                    style = MaterialTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // The map is copied and the copy is assigned back so MutableState sees
                            // a new value and recomposes. Mutating the current map in place would
                            // not trigger an update. Cards that share the same address also share
                            // one entry.
                            val currentMap = expandedStates.value.toMutableMap()
                            currentMap[data.address] = !isExpanded
                            expandedStates.value = currentMap
                        }
                )
            }

            // The num > 0 check inside onClick repeats the enabled guard, so a stray click on a
            // zero-count card does nothing.
            IconButton(
                onClick = {
                    if (data.num > 0) {
                        // Only unfinished entries are passed on. For example, with three SMS of
                        // which one is already completed, two are sent to addCompletedIds.
                        val smsList = data.smsDataList
                            .filter { !it.isCompleted }
                            .map { it.sms }
                        addCompletedIds(context, viewModel, smsList)
                        // Runs after the ids are stored so that widgets redraw from the updated
                        // completion state.
                        updateAllWidget()
                    }
                },
                modifier = Modifier.size(if (isSeniorMode) 48.dp else 36.dp),
                enabled = data.num > 0,
                content = {
                    Icon(
                        imageVector = Icons.Outlined.CheckCircle,
                        contentDescription = "标记取件",
                        tint = if (data.num > 0) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.outline
                        }
                    )
                }
            )
        }

        // Unfinished SMS always show. A card whose SMS are all completed shows its list only when
        // showCompleted is set and the user expanded it; without showCompleted, isExpanded is ignored here.
        AnimatedVisibility(
            visible = if (showCompleted) {
                // For example, with showCompleted set, every SMS completed and isExpanded false,
                // the list is hidden. Tapping the address sets the map entry to true, and on
                // recomposition the list appears.
                isExpanded || hasIncompleteData
            } else {
                hasIncompleteData
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            // Receives the time-sorted or original list and the same expansion and showCompleted
            // flags, so that filtering of individual entries can happen inside.
            AddressCardVisibilityContent(
                displaySmsDataList = sortedSmsDataList,
                isExpanded = isExpanded,
                showCompleted = showCompleted,
                isSeniorMode = isSeniorMode,
                onLongPressCode = onLongPressCode,
                context = context,
                viewModel = viewModel,
                updateAllWidget = updateAllWidget,
                preferLockerAddress = preferLockerAddress,
                showCompartment = showCompartment,
                codeNotes = codeNotes,
                showCodeTime = showCodeTime
            )
        }
        // Keeps a fixed 8 dp gap below the card, whether the list is shown or hidden.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
