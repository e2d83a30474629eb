/*
 * Renders the settings card for the Douyin package, binding a title field and an on/off switch to
 * MutableState values owned by the caller. Each edit first writes the shared state, so the card
 * recomposes with the new value, and then persists it through setAppSwitch or setAppTitle under
 * douyinPackage. Switch edits are ignored while controlsEnabled is false, but title edits are not.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.util.setAppSwitch
import com.obrozo.parcel.util.setAppTitle

/**
 * 抖音卡片内容
 */
class DouyinCardContent(
    private val douyinPackage: String,
    private val controlsEnabled: Boolean,
    private val context: Context,
    private val douyinTitle: MutableState<String>,
    private val douyinEnabled: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Switch changes are only applied and saved while controls are enabled
            val onSwitchChangeDouyin = remember(controlsEnabled, context) {
                { enabled: Boolean ->
                    if (controlsEnabled) {
                        // The state is written before saving, so the switch on screen follows the
                        // toggle, and the same value is then stored for this package.
                        douyinEnabled.value = enabled
                        setAppSwitch(context, douyinPackage, enabled)
                    }
                }
            }
            // Title edits are applied and saved whatever controlsEnabled is, and this handler is
            // rebuilt only when context changes.
            val onTitleChangeDouyin = remember(context) {
                { title: String ->
                    douyinTitle.value = title
                    setAppTitle(context, douyinPackage, title)
                }
            }
            AppListenItem(
                text = "抖音",
                app = douyinPackage,
                title = douyinTitle.value,
                enabled = douyinEnabled.value,
                onSwitchChange = onSwitchChangeDouyin,
                onTitleChange = onTitleChangeDouyin,
                controlsEnabled = controlsEnabled
            )
        }
    }

}
