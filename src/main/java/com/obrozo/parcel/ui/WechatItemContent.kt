/*
 * Shows a listen item for one app package that keeps several titles, backed by caller-owned list
 * and switch states. Each title callback copies the list, changes the copy and assigns it back, so
 * the MutableState gets a new value and recomposes. The whole list then goes to setAppTitles.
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
import com.obrozo.parcel.util.setAppTitles

class WechatItemContent(
	private val wechatPackage: String,
	private val controlsEnabled: Boolean,
	private val context: Context,
	private val wechatTitles: MutableState<List<String>>,
	private val wechatEnabled: MutableState<Boolean>
) {
	@Composable
	fun ColumnScope.Content() {
		Column(
			modifier = Modifier.padding(12.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			AppListenItemMulti(
				"微信",
				wechatPackage,
				wechatTitles.value,
				wechatEnabled.value,
				{ enabled ->
					if (controlsEnabled) {
						// When controlsEnabled is false, switch changes are dropped without
						// touching state or setAppSwitch.
						wechatEnabled.value = enabled
						setAppSwitch(context, wechatPackage, enabled)
					}
				},
				{ index, text ->
					val newList = wechatTitles.value.toMutableList()
					// Out-of-range indexes are ignored, so index 2 on a two-item list changes
					// nothing.
					if (index in newList.indices) {
						newList[index] = text
						wechatTitles.value = newList
						setAppTitles(context, wechatPackage, newList)
					}
				},
				{
					val newList = wechatTitles.value.toMutableList()
					// Appends an empty title slot; this callback does not check controlsEnabled.
					newList.add("")
					wechatTitles.value = newList
					setAppTitles(context, wechatPackage, newList)
				},
				{ index ->
					val newList = wechatTitles.value.toMutableList()
					// At least one title entry is always kept
					if (newList.size > 1 && index in newList.indices) {
						// With one title left, removal does nothing, so removing index 0 from
						// ["a"] leaves ["a"].
						newList.removeAt(index)
						wechatTitles.value = newList
						setAppTitles(context, wechatPackage, newList)
					}
				},
				controlsEnabled
			)
		}
	}
}
