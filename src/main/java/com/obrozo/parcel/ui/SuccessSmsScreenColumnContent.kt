/*
 * Renders the detail body for one parsed SMS: the selectable message text, its formatted
 * timestamp, labelled address and pickup-code rows, a tag chip and a row of action buttons. All
 * inputs arrive as constructor fields, so Content() takes no parameters and reads them directly.
 * The three MutableState holders come from the caller and are handed to the tag actions, which
 * gives those actions state shared with whoever built this instance. Click handlers are wrapped in
 * remember, keyed on the values they use. The removal button appears only when isCustomSms accepts
 * the message.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.util.dateToString
import com.obrozo.parcel.util.isCustomSms

class SuccessSmsScreenColumnContent(
    private val data: SmsData,
    private val tag: String?,
    private val currentAddress: MutableState<String>,
    private val currentTag: MutableState<String>,
    private val showEditDialog: MutableState<Boolean>,
    private val isSeniorMode: Boolean,
    private val navController: NavController,
    private val context: Context,
    private val readAndParseSms: () -> Unit,
) {
    /**
     * Being a ColumnScope extension, Content can only be called inside a parent Column. It still
     * lays its children out in its own padded inner Column rather than in the parent.
     */
    @Composable
    fun ColumnScope.Content() {
        // 主内容区
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {

            // 可复制的短信信息
            SelectionContainer {
                SmsDataSelection(data)
            }
            Spacer(Modifier.height(8.dp))

            // 时间
            Text(
                text = dateToString(data.sms.timestamp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(Modifier.height(8.dp))

            // 可复制的取件信息
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // With Alignment.Top on this row, a long address that wraps onto several lines
                // keeps the label level with its first line.
                Text(
                    text = "地址: ",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Only the address value sits in the SelectionContainer, so selecting and copying
                // never picks up the "地址: " label.
                SelectionContainer {
                    AddressSelection(data)
                }
            }

            Spacer(Modifier.height(8.dp))

            // This row uses CenterVertically, unlike the address row, so the code and its label
            // share a vertical centre.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "取件码: ",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                SelectionContainer {
                    CodeSelection(data)
                }
            }

            // A non-null tag shows the tag chip; otherwise a chip offers to set one. Both open
            // their action with the same three state holders.
            if (tag != null) {
                // The lambda is rebuilt only when data or tag changes. The state holders are not
                // keys: a kept lambda still refers to the fields of the instance that was current
                // when it was built.
                val tagAction = remember(data, tag) {
                    {
                        EditTagAction(data, tag, currentAddress, currentTag, showEditDialog)
                    }
                }
                // 标签容器
                Surface(
                    onClick = tagAction,
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                ) {
                    TagLabel(tag)
                }
            }
            else {
                // Only data is a key here, because tag is always null in this branch.
                val tagAction = remember(data) {
                    {
                        AddTagAction(data, currentAddress, currentTag, showEditDialog)
                    }
                }
                // 无标签时的容器
                Surface(
                    onClick = tagAction,
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ) {
                    SetTagLabel(isSeniorMode)
                }
            }

            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                val fixRuleAction = remember(data, navController) {
                    {
                        FixRuleAction(data, navController)
                    }
                }
                // weight(1f) gives this button all the row width left after the 8dp gap and the
                // optional outlined button. When that button is absent, it spans the whole row.
                Button(onClick = fixRuleAction, modifier = Modifier.weight(1f)) {
                    FixRuleButtonLabel(isSeniorMode)
                }

                // The removal button is shown only when isCustomSms(data.sms) is true; otherwise
                // the fix-rule button stands alone.
                if (isCustomSms(data.sms)) {
                    // Keyed on every captured value, so a new context, message or reload callback
                    // produces a fresh handler.
                    val onClickCustomSms = remember(context, data, readAndParseSms) {
                        {
                            // The trailing () invokes the function that RemoveSmsAction returns,
                            // so each click builds that function and runs it at once, passing
                            // readAndParseSms along.
                            RemoveSmsAction(context, data, readAndParseSms)()
                        }
                    }
                    OutlinedButton(
                        onClick = onClickCustomSms
                    ) {
                        RemoveSmsLabel()
                    }
                }
            }
        }
    }
}
