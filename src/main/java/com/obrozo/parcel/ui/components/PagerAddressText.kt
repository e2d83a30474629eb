/*
 * Shows a parcel address as pager tab text, in full onSurface colour when its index is the pager's
 * current page and at 60% alpha otherwise.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.obrozo.parcel.model.ParcelData

private class PagerAddressText(
    private val data: ParcelData,
    private val pagerState: PagerState,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // Reading currentPage during composition makes this text recompose whenever the page
        // changes.
        val isCurrent = pagerState.currentPage == index
        Text(
            text = data.address,
            color = if (isCurrent) MaterialTheme.colorScheme.onSurface
            else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        )
    }
}
