/*
 * Renders the current address as a tappable rounded chip in a lazy list item, followed by 16dp of
 * space. Tapping the chip writes the address into the shared tagName state that the caller owns. A
 * null address draws nothing.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.TagDialogAddressItem(
    currentAddress: String?,
    tagName: MutableState<String>
) {
    // The early return on null skips both the chip and the trailing spacer.
    val addr = currentAddress ?: return
    // Tapping the address copies it into the tag name
    val onClick = remember(addr, {
        {
            // Writing to caller-owned state makes every reader of tagName, such as the name field,
            // recompose with the address.
            tagName.value = addr
        }
    })
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.secondaryContainer,
        content = {
            TagDialogAddressLabel(addr)
        }
    )
    Spacer(modifier = Modifier.height(16.dp))
}
