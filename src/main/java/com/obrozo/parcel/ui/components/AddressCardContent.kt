package com.obrozo.parcel.ui.components

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.util.addCompletedIds
import com.obrozo.parcel.util.dateToString
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * The codes of one address card. Picked-up codes show only with showCompleted on an expanded card;
 * a tap marks a code picked up, a long press edits its note.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AddressCardContent(
    displaySmsDataList: List<SmsData>,
    isExpanded: Boolean,
    showCompleted: Boolean,
    isSeniorMode: Boolean,
    onLongPressCode: (SmsData) -> Unit,
    context: Context,
    viewModel: ParcelViewModel,
    updateAllWidget: () -> Unit,
    preferLockerAddress: Boolean,
    showCompartment: Boolean,
    codeNotes: Map<String, String>,
    showCodeTime: Boolean
) {
    val codeStyle = if (isSeniorMode) MaterialTheme.typography.headlineMedium else MaterialTheme.typography.titleLarge
    val infoStyle = if (isSeniorMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.bodySmall
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        displaySmsDataList.filter { !it.isCompleted || (showCompleted && isExpanded) }.forEach { item ->
            val locker = if (showCompartment && item.lockerNumber.isNotEmpty()) "${item.lockerNumber}号柜" else ""
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onClick = {
                            if (!item.isCompleted) {
                                addCompletedIds(context, viewModel, listOf(item.sms))
                                updateAllWidget()
                            }
                        },
                        onLongClick = { onLongPressCode(item) }
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (preferLockerAddress && locker.isNotEmpty()) Text(locker, style = codeStyle)
                Text(
                    text = item.code,
                    style = codeStyle,
                    fontWeight = FontWeight.Bold,
                    textDecoration = if (item.isCompleted) TextDecoration.LineThrough else null,
                    color = if (item.isCompleted) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.onSurface
                )
                Column(modifier = Modifier.weight(1f)) {
                    if (!preferLockerAddress && locker.isNotEmpty()) Text(locker, style = infoStyle)
                    codeNotes[item.id]?.let { Text(it, style = infoStyle, color = MaterialTheme.colorScheme.primary) }
                    if (showCodeTime) Text(dateToString(item.sms.timestamp), style = infoStyle)
                }
            }
        }
    }
}
