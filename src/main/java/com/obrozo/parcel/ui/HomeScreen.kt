/*
 * Hosts the start screen. It reads display settings once into remembered states and reloads
 * messages on every resume. It draws the top bar, then the parcel groups as an address tab row
 * with a pager or as a lazy list, and also hosts the time-filter sheet and the note dialog. The
 * setting states are shared with the menu through the top bar, which flips and saves them, while
 * this screen only reads them. Item content sets noteTarget to open the note dialog.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.obrozo.parcel.MainActivity
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.ui.components.HorizontalPageContent
import com.obrozo.parcel.ui.components.ParcelItemContent
import com.obrozo.parcel.util.KEY_HORIZONTAL_LAYOUT
import com.obrozo.parcel.util.KEY_PREFER_LOCKER
import com.obrozo.parcel.util.KEY_SENIOR_MODE
import com.obrozo.parcel.util.KEY_SHOW_CODE_TIME
import com.obrozo.parcel.util.KEY_SHOW_COMPLETED
import com.obrozo.parcel.util.getCodeNotes
import com.obrozo.parcel.util.getSetting
import com.obrozo.parcel.util.saveCodeNote
import com.obrozo.parcel.util.setSetting
import com.obrozo.parcel.viewmodel.ParcelViewModel
import kotlinx.coroutines.launch

/**
 * The start destination: the parcel groups as a list, or as a pager with address tabs.
 */
@Composable
fun HomeScreen(viewModel: ParcelViewModel, navController: NavController, updateAllWidget: () -> Unit) {
    val context = LocalContext.current
    val activity = context as MainActivity
    val scope = rememberCoroutineScope()
    // remember has no keys, so each setting is read from storage only when HomeScreen enters
    // composition. Later changes arrive only through these states.
    val isSeniorMode = remember { mutableStateOf(getSetting(context, KEY_SENIOR_MODE)) }
    val showCompleted = remember { mutableStateOf(getSetting(context, KEY_SHOW_COMPLETED)) }
    val showCodeTime = remember { mutableStateOf(getSetting(context, KEY_SHOW_CODE_TIME)) }
    val preferLockerAddress = remember { mutableStateOf(getSetting(context, KEY_PREFER_LOCKER)) }
    val isHorizontalLayout = remember { mutableStateOf(getSetting(context, KEY_HORIZONTAL_LAYOUT)) }
    val showBottomSheet = remember { mutableStateOf(false) }
    // One map goes to both layouts.
    val expandedStates = remember { mutableStateOf(mapOf<String, Boolean>()) }
    val codeNotes = remember { mutableStateOf(getCodeNotes(context)) }
    val noteTarget = remember { mutableStateOf<SmsData?>(null) }

    // Messages may have come in while the app was away.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME at once, so the
    // first display also triggers a reload. The returned ObserverDisposable is the effect's
    // cleanup, run when the screen leaves composition or the owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) activity.readAndParseSms()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }

    Scaffold(topBar = {
        HomeScreenTopBar(
            showBottomSheet = showBottomSheet,
            timeFilterOptions = ParcelViewModel.TIME_FILTER_OPTIONS,
            isSeniorMode = isSeniorMode.value,
            selectedTimeFilterIndex = viewModel.selectedTimeFilterIndex,
            navController = navController,
            successData = viewModel.successSmsData,
            failedData = viewModel.failSmsData,
            context = context,
            viewModel = viewModel,
            onSeniorModeChanged = {
                isSeniorMode.value = it
                setSetting(context, KEY_SENIOR_MODE, it)
            },
            preferLockerAddress = preferLockerAddress,
            isHorizontalLayout = isHorizontalLayout,
            showCompleted = showCompleted,
            showCodeTime = showCodeTime
        )
    }) { innerPadding ->
        val parcels = viewModel.parcelsData.value
        // This shows a placeholder when the list is empty, otherwise the pager or the list
        // depending on isHorizontalLayout.
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            if (parcels.isEmpty()) {
                Text("暂无取件码", modifier = Modifier.align(Alignment.Center))
            } else if (isHorizontalLayout.value) {
                // The page count lambda reads parcels.size, so the pager follows the current
                // number of groups.
                val pagerState = rememberPagerState { parcels.size }
                Column {
                    // The clamp keeps the tab index valid when groups shrink. With currentPage 4
                    // and only 3 groups, the selected tab becomes 2.
                    PrimaryScrollableTabRow(selectedTabIndex = pagerState.currentPage.coerceAtMost(parcels.size - 1)) {
                        parcels.forEachIndexed { index, data ->
                            Tab(
                                selected = pagerState.currentPage == index,
                                onClick = { scope.launch { scrollToPage(pagerState, index) } },
                                text = { AddressText(data, pagerState, index) }
                            )
                        }
                    }
                    // HorizontalPageContent returns a page-drawing function that the pager calls
                    // with its own scope and page index. The trailing lambda opens the note dialog
                    // for the chosen code.
                    val page = HorizontalPageContent(
                        parcels, expandedStates, isSeniorMode.value, context, viewModel, navController,
                        updateAllWidget, showCompleted.value, showCodeTime.value, true,
                        preferLockerAddress.value, false, codeNotes.value
                    ) { noteTarget.value = it }
                    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index -> page(this, index) }
                }
            } else {
                // The list variant receives the codeNotes and noteTarget states themselves, so its
                // items can open the note dialog directly.
                val item = ParcelItemContent(
                    parcels, expandedStates, context, viewModel, navController, updateAllWidget,
                    showCompleted.value, showCodeTime.value, true, preferLockerAddress.value,
                    isSeniorMode.value, false, codeNotes, noteTarget
                )
                // Senior mode uses 12 dp of side padding instead of 16, leaving more width for its
                // larger text.
                LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = if (isSeniorMode.value) 12.dp else 16.dp)) {
                    items(parcels.size) { index -> item(this, index) }
                }
            }
        }
    }

    // On dismiss the sheet animates away first. showBottomSheet is cleared in invokeOnCompletion,
    // which runs even if hiding is cancelled, so the sheet never stays in composition.
    if (showBottomSheet.value) {
        val sheetState = rememberModalBottomSheetState()
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch { hideSheet(sheetState) }.invokeOnCompletion { showBottomSheet.value = false }
            },
            sheetState = sheetState
        ) {
            TimeFilterSheetContent(
                ParcelViewModel.TIME_FILTER_OPTIONS, isSeniorMode.value, context, viewModel, scope, sheetState, showBottomSheet
            )
        }
    }

    // The dialog shows while noteTarget is non-null. Its text is remembered per target, so each
    // code starts from its saved note or from "".
    noteTarget.value?.let { target ->
        val text = remember(target) { mutableStateOf(codeNotes.value[target.id] ?: "") }
        // Saving writes the note and then rereads the whole notes map, so codeNotes always mirrors
        // what storage holds.
        AlertDialog(
            onDismissRequest = { noteTarget.value = null },
            title = { Text("取件码 ${target.code} 备注") },
            text = { OutlinedTextField(value = text.value, onValueChange = { text.value = it }, modifier = Modifier.fillMaxWidth()) },
            confirmButton = {
                TextButton(onClick = {
                    saveCodeNote(context, target.id, text.value)
                    codeNotes.value = getCodeNotes(context)
                    noteTarget.value = null
                }) { Text("保存") }
            },
            dismissButton = { TextButton(onClick = { noteTarget.value = null }) { Text("取消") } }
        )
    }
}
