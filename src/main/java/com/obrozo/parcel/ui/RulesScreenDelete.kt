package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.obrozo.parcel.util.getCustomList
import com.obrozo.parcel.util.loadCustomRulesToParser
import com.obrozo.parcel.util.removeCustomList
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * Deletes a saved rule (type "address", "code" or "ignoreKeywords"), takes it out of the parser and
 * shows the lists as saved.
 */
fun rulesScreenOnDelete(
    context: Context,
    viewModel: ParcelViewModel,
    onCallback: () -> Unit,
    listAddr: MutableState<List<String>>,
    listCode: MutableState<List<String>>,
    listIgnoreKeywords: MutableState<List<String>>,
    type: String,
    value: String
) {
    removeCustomList(context, type, value)
    listAddr.value = getCustomList(context, "address")
    listCode.value = getCustomList(context, "code")
    listIgnoreKeywords.value = getCustomList(context, "ignoreKeywords")
    viewModel.parser.clearCustomRules()
    loadCustomRulesToParser(context, viewModel.parser)
    onCallback()
}

@Composable
fun rulesScreenDeleteIcon() {
    Icon(imageVector = Icons.Default.Delete, contentDescription = "删除")
}
