/*
 * A text button whose label is the chosen time filter option. Tapping it only sets showBottomSheet
 * to true, and whatever observes that flag opens the sheet.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Composable
internal fun TimeFilterButton(
    showBottomSheet: MutableState<Boolean>,
    timeFilterOptions: List<String>,
    isSeniorMode: Boolean,
    selectedTimeFilterIndex: State<Int>
) {
    TextButton(onClick = { showBottomSheet.value = true }) {
        // The index must lie within timeFilterOptions: index 2 with three options shows the third,
        // and an out-of-range index throws.
        Text(
            text = timeFilterOptions[selectedTimeFilterIndex.value],
            style = if (isSeniorMode) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge
        )
    }
}
