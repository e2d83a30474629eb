/*
 * Animates the pager to index, suspending until the scroll animation finishes.
 */
package com.obrozo.parcel.ui.components

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
