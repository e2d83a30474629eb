/*
 * Lists the time filter options as centred, full-width rows that can be tapped. Tapping a row
 * saves its position with saveIndex, sets it on the view model and makes the hosting MainActivity
 * re-read and re-parse SMS. It then hides the sheet in the given scope and sets showBottomSheet to
 * false once hiding ends. The filter is identified by its position in the list, not by its text.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.MainActivity
import com.obrozo.parcel.util.saveIndex
import com.obrozo.parcel.viewmodel.ParcelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.TimeFilterSheetContent(
    timeFilterOptions: List<String>,
    isSeniorMode: Boolean,
    context: Context,
    viewModel: ParcelViewModel,
    scope: CoroutineScope,
    sheetState: SheetState,
    showBottomSheet: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // index is the option's position in timeFilterOptions, so saved filters depend on the list
        // keeping the same order. For example, tapping the second option saves and sets 1.
        timeFilterOptions.forEachIndexed { index, option ->
                Text(
                    text = option,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clickable {
                            saveIndex(context, index)
                            viewModel.setTimeFilterIndex(index)
                            (context as MainActivity).readAndParseSms()
                            // The sheet hides in a coroutine, and invokeOnCompletion runs when
                            // that job ends, whether it finishes or is cancelled.
                            scope
                                .launch {
                                    sheetState.hide()
                                }
                                .invokeOnCompletion {
                                    // The flag is cleared only if the sheet really ended up
                                    // hidden. If hiding was interrupted, showBottomSheet stays
                                    // true.
                                    if (!sheetState.isVisible) {
                                        showBottomSheet.value = false
                                    }
                                }
                        },
                    textAlign = TextAlign.Center,
                    style = if(isSeniorMode) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge,
                )
            }
        }
}
