/*
 * Builds a settings panel with a switch for network SMS notifications and an inline picker for
 * which SMS app to monitor. All state is passed in as caller-owned MutableState, so every change
 * made here also reaches the caller. The switch writes its state and passes the new value to
 * setSystemSmsNotifySwitch. Choosing an app updates the selection and the package set, saves the
 * set through setSystemSmsPackages, and closes the picker.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.util.setSystemSmsNotifySwitch
import com.obrozo.parcel.util.setSystemSmsPackages

/**
 * smsCandidates holds (package name, display label) pairs, and selectedSmsPkg holds one of those
 * package names or null. When controlsEnabled is false, every interactive control is disabled.
 */
@Composable
fun NotificationSettingsContent(
    controlsEnabled: Boolean,
    context: Context,
    systemSmsNotifyEnabled: MutableState<Boolean>,
    smsCandidates: MutableState<List<Pair<String, String>>>,
    selectedSmsPkg: MutableState<String?>,
    showSmsPicker: MutableState<Boolean>,
    systemSmsPkgs: MutableState<Set<String>>
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "网络短信通知",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            Switch(
                checked = systemSmsNotifyEnabled.value,
                onCheckedChange = {
                    if (controlsEnabled) {
                        systemSmsNotifyEnabled.value = it
                        setSystemSmsNotifySwitch(context, it)
                    }
                },
                enabled = controlsEnabled
            )
        }
        Spacer(Modifier.height(6.dp))
        Text(
            text = "当有短信读取不到时，自动保存所选短信App的通知内容到自定义短信",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val currentSelected = selectedSmsPkg.value
            // The summary uses the label when the selected package is in the candidate list, and
            // otherwise falls back to the raw package name. For example, with selection "a.b" and
            // candidates [("x","X")], the summary shows "a.b".
            val currentPair = smsCandidates.value.firstOrNull { it.first == currentSelected }
            val summary = if (currentSelected == null) "未选择短信应用" else "已监听：${(currentPair?.second ?: currentSelected)}"
            Text(
                text = summary,
                color = if (currentSelected == null) Color(0xFFB00020) else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // This button only sets the flag, so it opens the picker but never closes it. The list
            // appears on the next recomposition.
            TextButton(
                onClick = { showSmsPicker.value = true },
                enabled = controlsEnabled
            ) { Text("选择短信应用") }
        }
        if (showSmsPicker.value) {
            Spacer(Modifier.height(8.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no candidates, only a message is shown and showSmsPicker stays true,
                // because this function closes the picker only when a row is chosen.
                if (smsCandidates.value.isEmpty()) {
                    Text("未检测到短信应用")
                } else {
                    smsCandidates.value.forEach { (pkg, label) ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(text = label, modifier = Modifier.weight(1f))
                            RadioButton(
                                selected = (selectedSmsPkg.value == pkg),
                                onClick = {
                                    selectedSmsPkg.value = pkg
                                    systemSmsPkgs.value = setOf(pkg)
                                    setSystemSmsPackages(context, systemSmsPkgs.value)
                                    showSmsPicker.value = false
                                },
                                enabled = controlsEnabled
                            )
                        }
                        // A spacer follows every row, including the last one.
                        Spacer(Modifier.height(6.dp))
                    }
                }
            }
        }
    }
}
