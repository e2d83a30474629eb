/*
 * Draws one card on the unrecognised-messages list. The add-rule button navigates to "add_rule/"
 * plus the message id, where AddRuleScreen looks the body up by that id. Only custom messages get
 * a remove button. It deletes the stored message and then reloads, so the list is rebuilt without
 * it.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.SmsModel
import com.obrozo.parcel.util.dateToString
import com.obrozo.parcel.util.isCustomSms
import com.obrozo.parcel.util.removeCustomSms

/** One message no rule recognised: its text and time, a way to add a rule, removal if custom. */
@Composable
internal fun LazyItemScope.FailSmsItem(
    sms: SmsModel,
    captionStyle: TextStyle,
    textStyle: TextStyle,
    navController: NavController,
    context: Context,
    readAndParseSms: () -> Unit,
    isSeniorMode: Boolean
) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // SelectionContainer lets the user select and copy the body, for example to build a
            // rule from it.
            SelectionContainer { Text(sms.body, style = textStyle) }
            Text(dateToString(sms.timestamp), style = captionStyle)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { navController.navigate("add_rule/" + sms.id) }) {
                    // The label object is invoked with the button content's RowScope as its
                    // receiver.
                    AddRuleButtonLabel(isSeniorMode)(this)
                }
                if (isCustomSms(sms)) {
                    // Removal must come before readAndParseSms, or the reload would read the
                    // message back in.
                    OutlinedButton(onClick = {
                        removeCustomSms(context, sms.id)
                        readAndParseSms()
                    }) { RemoveSmsLabel() }
                }
            }
        }
    }
}
