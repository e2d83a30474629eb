/*
 * Holds the secondary destinations: recognised messages, unrecognised messages, rule creation from
 * one message, the rule list and custom-message entry, plus their shared top bar. Screens read
 * from ParcelViewModel or from storage through util functions. Any change to rules, tags or
 * messages ends with readAndParseSms, so the view model and widgets recompute. Screen-local input
 * is remembered and is lost when the screen is left.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.ui.components.TagDialog
import com.obrozo.parcel.util.KEY_SENIOR_MODE
import com.obrozo.parcel.util.getAddressMappings
import com.obrozo.parcel.util.removeAddressMapping
import com.obrozo.parcel.util.saveAddressMapping
import com.obrozo.parcel.util.addCustomSms
import com.obrozo.parcel.util.getCustomList
import com.obrozo.parcel.util.getSetting
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * NavigateUpIconButton supplies the back arrow each of these screens shows.
 */
@Composable
internal fun ScreenTopBar(title: String, navController: NavController) {
    TopAppBar(title = { Text(title) }, navigationIcon = { NavigateUpIconButton(navController).Content() })
}

/** "success_sms": the recognised messages. */
@Composable
fun SuccessSmsScreen(viewModel: ParcelViewModel, navController: NavController, readAndParseSms: () -> Unit) {
    val context = LocalContext.current
    // SuccessSmsList receives these three states to write into, and the tag dialog below reads
    // them.
    val currentAddress = remember { mutableStateOf("") }
    val currentTag = remember { mutableStateOf("") }
    val showEditDialog = remember { mutableStateOf(false) }
    Scaffold(topBar = { ScreenTopBar("已识别短信", navController) }) { innerPadding ->
        SuccessSmsList(
            getSetting(context, KEY_SENIOR_MODE), viewModel.successSmsData, context, navController,
            readAndParseSms, currentAddress, currentTag, showEditDialog
        )(innerPadding)
    }
    if (showEditDialog.value) {
        val address = currentAddress.value
        // done closes the dialog and reloads, so the groups are rebuilt under the new or removed
        // tag.
        fun done() {
            showEditDialog.value = false
            readAndParseSms()
        }
        // A blank tag saves nothing and leaves the dialog open. Removing deletes the address's
        // mapping and also reloads.
        TagDialog(
            "设置归类标签", address, currentTag.value, getAddressMappings(context), listOf(address),
            onDismiss = { showEditDialog.value = false },
            onConfirm = { tag ->
                if (tag.isNotBlank()) {
                    saveAddressMapping(context, address, tag)
                    done()
                }
            },
            onRemove = {
                removeAddressMapping(context, address)
                done()
            }
        )
    }
}

/** "fail_sms": the messages no rule recognised. */
@Composable
fun FailSmsScreen(viewModel: ParcelViewModel, navController: NavController, readAndParseSms: () -> Unit) {
    val context = LocalContext.current
    // Senior mode is read from settings on every recomposition, not remembered.
    val isSeniorMode = getSetting(context, KEY_SENIOR_MODE)
    val typography = MaterialTheme.typography
    // The two styles step up together: senior mode passes titleLarge and bodyLarge, otherwise
    // bodyLarge and bodySmall.
    Scaffold(topBar = { ScreenTopBar("未识别短信", navController) }) { innerPadding ->
        FailSmsScreenContent(
            isSeniorMode, viewModel.failSmsData,
            if (isSeniorMode) typography.titleLarge else typography.bodyLarge,
            if (isSeniorMode) typography.bodyLarge else typography.bodySmall,
            navController, context, readAndParseSms
        )(innerPadding)
    }
}

/** "add_rule/{id}": rules taken from one message. */
@Composable
fun AddRuleScreen(smsId: String, viewModel: ParcelViewModel, navController: NavController, readAndParseSms: () -> Unit) {
    val context = LocalContext.current
    // The lookup runs once per smsId, unrecognised messages first and then recognised ones. The
    // first message with a matching id supplies the body, and a missed id gives "".
    val message = remember(smsId) {
        (viewModel.failSmsData.value + viewModel.successSmsData.value.map { it.sms }).firstOrNull { it.id == smsId }?.body ?: ""
    }
    val codePattern = remember { mutableStateOf("") }
    val addressPattern = remember { mutableStateOf("") }
    val ignoreKeyword = remember { mutableStateOf("") }
    Scaffold(topBar = { ScreenTopBar("添加解析规则", navController) }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).verticalScroll(rememberScrollState())) {
            Card(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
                AddRuleCardContent(
                    message, codePattern, addressPattern, ignoreKeyword, context, viewModel, readAndParseSms, navController
                )
            }
        }
    }
}

/** "rules": the saved address rules, code rules and ignore keywords. */
@Composable
fun RulesScreen(viewModel: ParcelViewModel, navController: NavController, readAndParseSms: () -> Unit) {
    val context = LocalContext.current
    // Each list is loaded once when the screen opens. All three states are handed to every row's
    // content.
    val listAddr = remember { mutableStateOf(getCustomList(context, "address")) }
    val listCode = remember { mutableStateOf(getCustomList(context, "code")) }
    val listIgnore = remember { mutableStateOf(getCustomList(context, "ignoreKeywords")) }
    Scaffold(topBar = { ScreenTopBar("规则列表", navController) }) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 8.dp)) {
            item { Text("地址规则", style = MaterialTheme.typography.titleMedium) }
            val addresses = listAddr.value
            // Each section's key lambda uses its own prefix, such as "address_" here, so keys from
            // the three sections stay apart within the one LazyColumn.
            items(addresses.size, RulesAddressItemKey({ "address_$it" }, addresses), RulesAddressItemType(RulesItemContentType, addresses)) {
                RulesAddressItemContent(addresses, context, viewModel, readAndParseSms, listAddr, listCode, listIgnore)(this, it)
            }
            item { Text("取件码规则", style = MaterialTheme.typography.titleMedium) }
            val codes = listCode.value
            items(codes.size, RulesCodeItemKey({ "code_$it" }, codes), RulesCodeItemType(RulesItemContentType, codes)) {
                Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
                    RulesScreenCodeRow(codes[it], context, viewModel, readAndParseSms, listAddr, listCode, listIgnore)
                }
            }
            item { Text("忽略关键词", style = MaterialTheme.typography.titleMedium) }
            val keywords = listIgnore.value
            items(keywords.size, RulesIgnoreKeywordItemKey({ "ignore_$it" }, keywords), RulesIgnoreKeywordItemType(RulesItemContentType, keywords)) {
                RulesIgnoreKeywordItemContent(keywords, context, viewModel, readAndParseSms, listAddr, listCode, listIgnore)(this, it)
            }
        }
    }
}

/** "add_custom_sms/{address}": a message typed in, saved and then parsed like an SMS. */
@Composable
fun AddCustomSmsScreen(address: String, navController: NavController, readAndParseSms: () -> Unit) {
    val context = LocalContext.current
    // Given an address, the field starts with a template sentence holding that address and ending
    // with a space where the code goes. With no address it starts empty.
    val text = remember { mutableStateOf(if (address.isBlank()) "" else "您的包裹已到$address，取件码 ") }
    Scaffold(topBar = { ScreenTopBar("添加自定义取件短信", navController) }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("短信内容") },
                minLines = 3
            )
            // Saving is disabled for blank text, and the trimmed text is stored. The order is
            // save, then reload, then pop back, so the previous screen shows the new message.
            Button(enabled = text.value.isNotBlank(), onClick = {
                addCustomSms(context, text.value.trim())
                readAndParseSms()
                navController.popBackStack()
            }) { Text("保存") }
        }
    }
}
