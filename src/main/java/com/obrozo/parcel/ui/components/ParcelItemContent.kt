/*
 * Draws one AddressCard for the parcel at a given index of a lazy list. The display flags are
 * passed through as they are, while the card's data comes from shared mutable state. The expanded
 * flag comes from the address-keyed expandedStates map. Notes are read from codeNotesState on each
 * composition, and a long press on a code stores that SmsData in noteTargetState. The index must
 * be valid for items.
 */
package com.obrozo.parcel.ui.components

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.viewmodel.ParcelViewModel

class ParcelItemContent(
    private val items: List<ParcelData>,
    private val expandedStates: MutableState<Map<String, Boolean>>,
    private val context: Context,
    private val viewModel: ParcelViewModel,
    private val navController: NavController,
    private val updateAllWidget: () -> Unit,
    private val showCompleted: Boolean,
    private val showCodeTime: Boolean,
    private val showCompartment: Boolean,
    private val preferLockerAddress: Boolean,
    private val isSeniorMode: Boolean,
    private val isTimeSort: Boolean,
    private val codeNotesState: MutableState<Map<String, String>>,
    private val noteTargetState: MutableState<SmsData?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]
        // Addresses without a stored state are shown expanded
        val isExpanded = expandedStates.value[data.address] ?: true
        // Reading .value here subscribes this composition to the notes state, so a changed map
        // redraws the card with the new notes.
        val codeNotes = codeNotesState.value
        // remember keeps one lambda instance across recompositions, so AddressCard receives the
        // same callback object each time instead of a new one.
        val onLongPressCode = remember { { codeData: SmsData -> noteTargetState.value = codeData } }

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
