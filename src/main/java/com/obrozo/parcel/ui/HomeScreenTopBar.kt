/*
 * Builds the home screen's Material 3 top app bar with the app name as its title, TimeFilterButton
 * in the navigation slot and TopAppBarActions in the actions slot. The function keeps no state of
 * its own. Each parameter is passed unchanged to one of the two children. The MutableState holders
 * are passed as holders rather than as values, so any write a child makes lands in the caller's
 * state and recomposes everything that reads it. The time-filter parameters go to the navigation
 * slot. The counts, navigation, view model and display toggles go to the actions slot.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.obrozo.parcel.R
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.model.SmsModel
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * Top app bar of HomeScreen:
 * - TopAppBar: Title + navigation + actions
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeScreenTopBar(
    showBottomSheet: MutableState<Boolean>,
    timeFilterOptions: List<String>,
    isSeniorMode: Boolean,
    selectedTimeFilterIndex: State<Int>,
    navController: NavController,
    successData: State<List<SmsData>>,
    failedData: State<List<SmsModel>>,
    context: Context,
    viewModel: ParcelViewModel,
    onSeniorModeChanged: (Boolean) -> Unit,
    preferLockerAddress: MutableState<Boolean>,
    isHorizontalLayout: MutableState<Boolean>,
    showCompleted: MutableState<Boolean>,
    showCodeTime: MutableState<Boolean>
) {
        // The actions slot of TopAppBar runs its content in a RowScope. That is what allows
        // TopAppBarActions, declared as a RowScope extension, to be called inside it. The success
        // and failed buttons and the menu button therefore lay out horizontally at the end of the
        // bar.
        TopAppBar(
            title = { Text(stringResource(R.string.app_name)) },
            navigationIcon = {
                TimeFilterButton(
                    showBottomSheet = showBottomSheet,
                    timeFilterOptions = timeFilterOptions,
                    isSeniorMode = isSeniorMode,
                    selectedTimeFilterIndex = selectedTimeFilterIndex
                )
            },
            actions = {
                TopAppBarActions(
                    navController = navController,
                    isSeniorMode = isSeniorMode,
                    successData = successData,
                    failedData = failedData,
                    context = context,
                    viewModel = viewModel,
                    onSeniorModeChanged = onSeniorModeChanged,
                    preferLockerAddress = preferLockerAddress,
                    isHorizontalLayout = isHorizontalLayout,
                    showCompleted = showCompleted,
                    showCodeTime = showCodeTime
                )
            }
        )
}
