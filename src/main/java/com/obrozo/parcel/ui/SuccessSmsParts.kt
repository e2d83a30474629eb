package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.util.getAddressMappings

/** The tag an address is grouped under, or null when it has none. */
internal fun getTagForAddress(context: Context, address: String): String? = getAddressMappings(context)[address]

@Composable
internal fun SmsDataSelection(data: SmsData) {
    Text(text = data.sms.body, style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun AddressSelection(data: SmsData) {
    Text(text = data.address, style = MaterialTheme.typography.bodyLarge)
}

@Composable
internal fun CodeSelection(data: SmsData) {
    Text(text = data.code, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
}

@Composable
internal fun TagLabel(tag: String) = AddressCardTagText(tag)()

@Composable
internal fun SetTagLabel(isSeniorMode: Boolean) {
    Text(
        text = "设置归类标签",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        style = if (isSeniorMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.labelMedium
    )
}

/** Opens the tag dialog for the address, starting from its tag. */
internal fun EditTagAction(
    data: SmsData,
    tag: String,
    currentAddress: MutableState<String>,
    currentTag: MutableState<String>,
    showEditDialog: MutableState<Boolean>
) {
    currentAddress.value = data.address
    currentTag.value = tag
    showEditDialog.value = true
}

internal fun AddTagAction(
    data: SmsData,
    currentAddress: MutableState<String>,
    currentTag: MutableState<String>,
    showEditDialog: MutableState<Boolean>
) = EditTagAction(data, "", currentAddress, currentTag, showEditDialog)

/** A message read wrongly gets a rule (an ignore keyword, say) on the add-rule screen. */
internal fun FixRuleAction(data: SmsData, navController: NavController) {
    navController.navigate("add_rule/" + data.sms.id)
}

@Composable
internal fun FixRuleButtonLabel(isSeniorMode: Boolean) {
    Text(text = "修正解析规则", style = if (isSeniorMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.labelLarge)
}

@Composable
internal fun RemoveSmsLabel() {
    Text(text = "删除")
}
