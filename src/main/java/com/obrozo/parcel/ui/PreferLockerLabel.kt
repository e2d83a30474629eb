/*
 * Shows one of two captions, chosen by preferLockerAddress, in senior-sized or normal text.
 */
package com.obrozo.parcel.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PreferLockerLabel(
    isSeniorMode: Boolean,
    preferLockerAddress: MutableState<Boolean>
) {
    // This only reads the flag, and the caption switches on recomposition after something else
    // toggles it.
    Text(
        text = if (preferLockerAddress.value) "不优先显示几号柜" else "优先显示几号柜",
        style = if (isSeniorMode) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge
    )
}
