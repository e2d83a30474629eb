/*
 * Shows one listen item for a single app package, with its title and switch state held in
 * caller-owned MutableState holders. Each edit updates that state, which recomposes readers, and
 * then passes the new value with the context to setAppSwitch or setAppTitle.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrozo.parcel.util.setAppSwitch
import com.obrozo.parcel.util.setAppTitle

class PddItemContent(
	private val pddPackage: String,
	private val controlsEnabled: Boolean,
	private val context: Context,
	private val pddTitle: MutableState<String>,
	private val pddEnabled: MutableState<Boolean>
) {
	@Composable
	fun ColumnScope.Content() {
		Column(
			modifier = Modifier.padding(12.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			AppListenItem(
				"拼多多",
				pddPackage,
				pddTitle.value,
				pddEnabled.value,
				{ enabled ->
					if (controlsEnabled) {
						// When controlsEnabled is false, toggles are dropped entirely and neither
						// the state nor setAppSwitch sees the change.
						pddEnabled.value = enabled
						setAppSwitch(context, pddPackage, enabled)
					}
				},
				{ text ->
					pddTitle.value = text
					// Title edits are not gated by controlsEnabled in this callback, though the
					// flag is still passed to AppListenItem.
					setAppTitle(context, pddPackage, text)
				},
				controlsEnabled
			)
		}
	}
}
