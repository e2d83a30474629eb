/*
 * Shows an SMS message above three fields (pickup code, address and ignore keyword) and saves what
 * the user enters as custom parsing rules. The three MutableState values belong to the caller.
 * This card reads them and clears them once they are saved. On submit, each non-blank field is
 * written with addCustomList under its own key and also passed to the matching ParcelViewModel
 * method. The card then runs onCallback and navigates to the "rules" route.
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
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.util.addCustomList
import com.obrozo.parcel.viewmodel.ParcelViewModel
import java.util.regex.Pattern

@Composable
internal fun ColumnScope.AddRuleCardContent(
    message: String,
    codePatternState: MutableState<String>,
    addressPatternState: MutableState<String>,
    ignoreKeywordState: MutableState<String>,
    context: Context,
    viewModel: ParcelViewModel,
    onCallback: () -> Unit,
    navController: NavController
) {
    Column ( Modifier.padding(16.dp) ) {
        // The message is selectable so the user can copy the exact code or address text into the
        // fields below, since the checks further down use contains on the message.
        SelectionContainer {
            Text(message)
        }
        Spacer(Modifier.height(16.dp))
        Column {
            Text("复制短信中的 取件码 填入", style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = codePatternState.value,
                onValueChange = { codePatternState.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("取件码为 1234 (设置自定义取件码正则时需要填)") }
            )
        }
        Spacer(Modifier.height(16.dp))
        Column {
            Text("复制短信中的 地址 填入", style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = addressPatternState.value,
                onValueChange = { addressPatternState.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("例：[123456789]西安市黑寡妇路大厦 (未填地址正则不会显示列表)") }
            )
        }
        Spacer(Modifier.height(16.dp))
        Column {
            Text("填入关键词，不解析短信", style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = ignoreKeywordState.value,
                onValueChange = { ignoreKeywordState.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("例：取件码1234 (常显示为广告那种不需要解析的, 防误判)") }
            )
            Spacer(Modifier.height(8.dp))
        }


        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // These values are read during composition only for the enabled check. The remembered
            // click handler reads the states again at click time, so edits made after the handler
            // was built are still seen.
            val codePattern = codePatternState.value
            val addressPattern = addressPatternState.value
            val ignoreKeyword = ignoreKeywordState.value
            // 使用 remember 保存回调，避免重复创建；点击时再读取输入框的当前内容
            val onClick = remember(context, viewModel, message, onCallback, navController) {
                {
                    // Each non-blank field is saved independently and then cleared. The address
                    // and keyword are saved even when they did not satisfy the enabled check; the
                    // code only when the message holds it, as its rule is the text around it
                    // (else it stays in its field).
                    if (addressPatternState.value.isNotBlank()) {
                        addCustomList(context, "address", addressPatternState.value)
                        viewModel.addCustomAddressPattern(addressPatternState.value)
                        addressPatternState.value = ""
                    }
                    // The user's code is only an example. What gets saved is a regex built from
                    // the text around it, so the code must appear in the message.
                    if (codePatternState.value.isNotBlank() && message.contains(codePatternState.value)) {
                        // 构建替换正则表达式
                        var regex = Pattern.quote(message).replace(Pattern.quote(codePatternState.value), "([\\s\\S]{2,})")
                        // With limit 2 the split happens only at the first occurrence of the code.
                        // For the message "取件码为 1234 请取" and the code "1234", the parts are "取件码为
                        // " and " 请取". The regex becomes quote("取件码为 ") + "([\s\S]{2,})" + quote("
                        // 请取"), which captures any text of two or more characters between that
                        // prefix and suffix, including newlines.
                        val tmpArray = message.split(codePatternState.value, limit = 2)
                        if (tmpArray.size == 2) {
                            // 使用取件码的前后文作为匹配条件
                            // \\s\\S 匹配包括换行在内的所有字符
                            regex = Pattern.quote(tmpArray[0]) + "([\\s\\S]{2,})" + Pattern.quote(tmpArray[1])
                        }
                        // The saved "code" entry is this context regex, not the code the user
                        // typed.
                        addCustomList(context, "code", regex)
                        viewModel.addCustomCodePattern(regex)
                        codePatternState.value = ""
                    }
                    if (ignoreKeywordState.value.isNotBlank()) {
                        // An ignore keyword is saved as-is, with no check against the message. So
                        // it can be any phrase that should stop a message from being parsed.
                        addCustomList(context, "ignoreKeywords", ignoreKeywordState.value)
                        viewModel.addIgnoreKeyword(ignoreKeywordState.value)
                        ignoreKeywordState.value = ""
                    }
                    // Navigation to "rules" happens even when no field was saved. That is possible
                    // because the enabled check uses isNotEmpty while saving uses isNotBlank.
                    onCallback()
                    navController.navigate("rules")
                }
            }
            // 防止直接尝试提交空白数据，禁用 Button
            Button(
                onClick = onClick,
                enabled = (addressPattern.isNotEmpty() && message.contains(addressPattern))
                        || (codePattern.isNotEmpty() && message.contains(codePattern))
                        || ignoreKeyword.isNotEmpty()
            ) {
                Text("提交自定义规则")
            }
        }
    }
}
