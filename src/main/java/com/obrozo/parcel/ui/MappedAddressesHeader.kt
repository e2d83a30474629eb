/*
 * Shows a section header titled with a fixed label followed by the mapped address count in
 * parentheses, for example "(3)" for three addresses, then an 8dp vertical gap.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class MappedAddressesHeader(private val mappedAddresses: List<String>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SectionHeader("\u5df2\u5f52\u7c7b\u5730\u5740 (" + mappedAddresses.size + ")")
        Spacer(modifier = Modifier.height(8.dp))
    }

}
