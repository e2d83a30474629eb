/*
 * Shows a parcel's address in a pager, at full colour on the current page and faded on every other
 * page.
 */
package com.obrozo.parcel.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.obrozo.parcel.model.ParcelData

@Composable
fun AddressText(
    data: ParcelData,
    pagerState: PagerState,
    index: Int
) {
    Text(
        text = data.address,
        color = if (pagerState.currentPage == index) {
            MaterialTheme.colorScheme.onSurface
        } else {
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        }
    )
}
