/*
 * Draws the vertical three-dot menu icon with a content description, at double size in senior
 * mode.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MoreIcon(
    isSeniorMode: Boolean
) {
    // Modifier.size sets width and height together, so the icon is 48 by 48 dp or 24 by 24 dp.
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = "菜单",
        modifier = Modifier.size(if (isSeniorMode) 48.dp else 24.dp)
    )
}
