/*
 * Renders one parcel address card inside a lazy list, picking the item by index from a list fixed
 * at construction. Each call reads the shared expansion map and passes it on with the same flags
 * to every card. The map is keyed by address, so items with equal addresses share one expanded
 * flag.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.ui.components.AddressCard
import com.obrozo.parcel.viewmodel.ParcelViewModel

class AddressCardItem(
    private val items: List<ParcelData>,
    private val expandedStates: MutableState<Map<String, Boolean>>,
    private val context: Context,
    private val viewModel: ParcelViewModel,
    private val navController: NavController,
    private val updateAllWidget: () -> Unit,
    private val showCompleted: Boolean,
    private val showCodeTime: Boolean,
    private val preferLockerAddress: Boolean,
    private val isSeniorMode: Boolean
) {
    /**
     * Being an operator, an instance can be called like a function with a scope and an index.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val data = items[index]
        // Addresses without a stored state are shown expanded
        val isExpanded = expandedStates.value[data.address] ?: true

        // The card gets both the resolved flag and the shared map it came from.
        AddressCard(
            context = context,
            viewModel = viewModel,
            navController = navController,
            updateAllWidget = updateAllWidget,
            showCompleted = showCompleted,
            showCodeTime = showCodeTime,
            data = data,
            expandedStates = expandedStates,
            isExpanded = isExpanded,
            preferLockerAddress = preferLockerAddress,
            isSeniorMode = isSeniorMode
        )
    }
}
