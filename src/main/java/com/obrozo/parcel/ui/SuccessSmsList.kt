/*
 * Draws the recognized SMS entries as a scrolling column of cards, one for each item in the
 * observed list. Each card looks up the tag for its sender address. It then passes the item, that
 * tag, the shared edit-dialog states and the navigation and reload callbacks to
 * SuccessSmsScreenColumnContent, which draws the card body. The three MutableState values are
 * passed through as they are, so any writes the card content makes to them are seen by whoever
 * holds them.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.SmsData

/**
 * 已识别短信列表。
 */
internal class SuccessSmsList(
    private val isSeniorMode: Boolean,
    private val successSmsData: State<List<SmsData>>,
    private val context: Context,
    private val navController: NavController,
    private val readAndParseSms: () -> Unit,
    private val currentAddress: MutableState<String>,
    private val currentTag: MutableState<String>,
    private val showEditDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The scaffold's inner padding is applied first, then side padding of 12 dp in senior mode
        // or 16 dp otherwise.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = if (isSeniorMode) 12.dp else 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val itemsList = successSmsData.value
            // With a null key, items are tracked by position, so removing one entry shifts the
            // identity of every later entry.
            items(
                itemsList.size,
                key = null,
                contentType = { null }
            ) { index ->
                val data = itemsList[index]
                // The tag is looked up from the item's address each time that item is composed.
                val tag = getTagForAddress(context, data.address)

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp, horizontal = 0.dp)
                ) {
                    with(SuccessSmsScreenColumnContent(
                        data = data,
                        tag = tag,
                        currentAddress = currentAddress,
                        currentTag = currentTag,
                        showEditDialog = showEditDialog,
                        isSeniorMode = isSeniorMode,
                        navController = navController,
                        context = context,
                        readAndParseSms = readAndParseSms
                    )) { Content() }
                }
            }
        }
    }
}
