/*
 * Renders one parcel inside a lazy list by passing all of its arguments, unchanged, to
 * AddressCard, with parcel passed on as data. Because it extends LazyItemScope, it can only be
 * called from within a lazy list item block.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.ui.components.AddressCard
import com.obrozo.parcel.viewmodel.ParcelViewModel

@Composable
fun LazyItemScope.AddressItem(
    context: Context,
    viewModel: ParcelViewModel,
    navController: NavController,
    updateAllWidget: () -> Unit,
    showCompleted: Boolean,
    showCodeTime: Boolean,
    parcel: ParcelData,
    expandedStates: MutableState<Map<String, Boolean>>,
    isExpanded: Boolean,
    preferLockerAddress: Boolean,
    isSeniorMode: Boolean
) {
    // expandedStates is passed as the MutableState holder itself, not as its current map.
    // AddressCard therefore works with the same state object the caller holds.
    AddressCard(
        context = context,
        viewModel = viewModel,
        navController = navController,
        updateAllWidget = updateAllWidget,
        showCompleted = showCompleted,
        showCodeTime = showCodeTime,
        data = parcel,
        expandedStates = expandedStates,
        isExpanded = isExpanded,
        preferLockerAddress = preferLockerAddress,
        isSeniorMode = isSeniorMode
    )
}
