/*
 * Fills the home screen's menu. Toggle items flip a MutableState owned by HomeScreen and save the
 * new value under its settings key, so the screen recomposes at once and the value is read back on
 * the next start. Navigation items close the menu and push a route. Senior mode goes through a
 * callback instead, because this function receives it only as a plain value.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.obrozo.parcel.MainActivity
import com.obrozo.parcel.util.KEY_HORIZONTAL_LAYOUT
import com.obrozo.parcel.util.KEY_PREFER_LOCKER
import com.obrozo.parcel.util.KEY_SHOW_CODE_TIME
import com.obrozo.parcel.util.KEY_SHOW_COMPLETED
import com.obrozo.parcel.util.setSetting
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * The home screen's menu. Each toggle is saved, so it holds across restarts; every item closes the
 * menu.
 */
@Composable
internal fun DropdownMenuContent(
    context: Context,
    viewModel: ParcelViewModel,
    navController: NavController,
    isSeniorMode: Boolean,
    onSeniorModeChanged: (Boolean) -> Unit,
    preferLockerAddress: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
    isHorizontalLayout: MutableState<Boolean>,
    showCompleted: MutableState<Boolean>,
    showCodeTime: MutableState<Boolean>
) {
    // The state is flipped first, so the value saved under key is the new one.
    fun toggle(state: MutableState<Boolean>, key: String) {
        state.value = !state.value
        setSetting(context, key, state.value)
        showMenu.value = false
    }
    // The routes given here must match those declared in MainActivity's NavHost.
    fun go(route: String) {
        showMenu.value = false
        navController.navigate(route)
    }
    DropdownMenuItem(
        text = { HorizontalLayoutLabel(isSeniorMode, isHorizontalLayout)() },
        onClick = { toggle(isHorizontalLayout, KEY_HORIZONTAL_LAYOUT) }
    )
    DropdownMenuItem(
        text = { ShowCompletedLabel(isSeniorMode, showCompleted)() },
        onClick = { toggle(showCompleted, KEY_SHOW_COMPLETED) }
    )
    DropdownMenuItem(
        text = { ShowCodeTimeLabel(isSeniorMode, showCodeTime)() },
        onClick = { toggle(showCodeTime, KEY_SHOW_CODE_TIME) }
    )
    // toggle runs first, so the parser receives the new value. The cast holds only while the
    // context is the MainActivity that HomeScreen passes in; any other context would throw.
    DropdownMenuItem(
        text = { PreferLockerLabel(isSeniorMode, preferLockerAddress) },
        onClick = {
            toggle(preferLockerAddress, KEY_PREFER_LOCKER)
            // The parser picks the address again, so the groups are rebuilt.
            viewModel.parser.setPreferLockerAddress(preferLockerAddress.value)
            (context as MainActivity).readAndParseSms()
        }
    )
    DropdownMenuItem(
        text = { AddCustomSmsLabel(isSeniorMode)() },
        onClick = { go("add_custom_sms/") }
    )
    DropdownMenuItem(
        text = { RuleListLabel(isSeniorMode) },
        onClick = { go("rules") }
    )
    DropdownMenuItem(
        text = { AddressCategoryLabel(isSeniorMode) },
        onClick = { go("address_group") }
    )
    DropdownMenuItem(
        text = { NotificationListenLabel(isSeniorMode)() },
        onClick = { go("notification_settings") }
    )
    // Saving is left to onSeniorModeChanged, which in HomeScreen both updates the state and writes
    // the setting.
    DropdownMenuItem(
        text = { SeniorModeLabel(isSeniorMode)() },
        onClick = {
            onSeniorModeChanged(!isSeniorMode)
            showMenu.value = false
        }
    )
}
