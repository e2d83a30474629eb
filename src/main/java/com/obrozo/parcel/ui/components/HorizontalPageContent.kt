/*
 * Renders one pager page per parcel group: invoking the object with a page index takes that entry
 * from parcelsData and shows it as a single AddressCard inside a full-size LazyColumn. Every
 * display flag, the view model, the navigation controller, the note map and the long-press
 * callback are fixed at construction and passed straight through to AddressCard. expandedStates is
 * shared mutable state that is read here to decide the card's expanded flag and is also handed to
 * the card. The page index must be valid for parcelsData.
 */
package com.obrozo.parcel.ui.components

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.viewmodel.ParcelViewModel

class HorizontalPageContent(
    private val parcelsData: List<ParcelData>,
    private val expandedStates: MutableState<Map<String, Boolean>>,
    private val isSeniorMode: Boolean,
    private val context: Context,
    private val viewModel: ParcelViewModel,
    private val navController: NavController,
    private val updateAllWidget: () -> Unit,
    private val showCompleted: Boolean,
    private val showCodeTime: Boolean,
    private val showCompartment: Boolean,
    private val preferLockerAddress: Boolean,
    private val isTimeSort: Boolean,
    private val codeNotes: Map<String, String>,
    private val onLongPressCode: (SmsData) -> Unit
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // An index past the end of parcelsData throws, so the pager's page count has to match
        // parcelsData.size.
        val data = parcelsData[page]
        // The address is the key into expandedStates, so parcels with the same address share one
        // expanded flag.
        // Addresses without a stored state are shown expanded
        val isExpanded = expandedStates.value[data.address] ?: true

        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(
                horizontal = if (isSeniorMode) 12.dp else 16.dp,
                vertical = 0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column holds exactly one item, so the LazyColumn only supplies vertical
            // scrolling when the card is taller than the page.
            item {
                AddressCard(
                    context = context,
                    viewModel = viewModel,
                    navController = navController,
                    updateAllWidget = updateAllWidget,
                    showCompleted = showCompleted,
                    showCodeTime = showCodeTime,
                    showCompartment = showCompartment,
                    data = data,
                    expandedStates = expandedStates,
                    isExpanded = isExpanded,
                    preferLockerAddress = preferLockerAddress,
                    isSeniorMode = isSeniorMode,
                    isTimeSort = isTimeSort,
                    codeNotes = codeNotes,
                    onLongPressCode = onLongPressCode
                )
            }
        }
    }
}
