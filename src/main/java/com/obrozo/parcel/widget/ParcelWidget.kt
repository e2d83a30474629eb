/*
 * Puts the current pending parcel groups onto every home-screen widget of a given provider class.
 * updateAllByProvider looks up the widget ids first and returns when there are none; otherwise it
 * loads messages through the view model if both message lists are empty, then fills each widget in
 * turn. updateSingleAppWidget shows only groups whose count is above zero and fills the fixed
 * slots in order. It also makes the whole widget open MainActivity when tapped, then pushes the
 * views to the manager.
 */
package com.obrozo.parcel.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.obrozo.parcel.MainActivity
import com.obrozo.parcel.R
import com.obrozo.parcel.viewmodel.ParcelViewModel
import kotlinx.coroutines.runBlocking

/**
 * Fills the widget layout with the groups that still have codes to pick up, as the home screen
 * shows them: up to six addresses, each with its pending codes. Tapping the widget opens the app.
 */
object ParcelWidget {

    /**
     * Parallel to codeIds: slot i pairs an address row with its codes row, so at most six groups
     * are shown and any further ones are dropped.
     */
    private val addressIds = intArrayOf(
        R.id.widget_address1, R.id.widget_address2, R.id.widget_address3,
        R.id.widget_address4, R.id.widget_address5, R.id.widget_address6
    )
    private val codeIds = intArrayOf(
        R.id.widget_codes1, R.id.widget_codes2, R.id.widget_codes3,
        R.id.widget_codes4, R.id.widget_codes5, R.id.widget_codes6
    )

    fun updateAllByProvider(context: Context, providerClass: Class<*>, viewModel: ParcelViewModel) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context, providerClass))
        // With no widget placed, nothing is loaded at all.
        if (ids.isEmpty()) return
        // A view model made for the widget alone holds no messages yet.
        if (viewModel.successSmsData.value.isEmpty() && viewModel.failSmsData.value.isEmpty()) {
            // Blocks the calling thread until reading and parsing finish. A load that found no
            // messages leaves both lists empty, so every later update reloads.
            runBlocking { viewModel.loadAndProcess() }
        }
        ids.forEach { updateSingleAppWidget(context, manager, it, viewModel) }
    }

    fun updateSingleAppWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int, viewModel: ParcelViewModel) {
        val views = RemoteViews(context.packageName, R.layout.widget_layout)
        // Groups whose count has dropped to zero are left out, and the order of parcelsData is
        // kept.
        val pending = viewModel.parcelsData.value.filter { it.num > 0 }
        addressIds.indices.forEach { i ->
            val group = pending.getOrNull(i)
            // Unused slots are set to GONE, so text from an earlier update with more groups does
            // not linger.
            val visibility = if (group == null) View.GONE else View.VISIBLE
            views.setViewVisibility(addressIds[i], visibility)
            views.setViewVisibility(codeIds[i], visibility)
            if (group != null) {
                // For example, an address with two pending codes reads "东门驿站（2）".
                views.setTextViewText(addressIds[i], "${group.address}（${group.num}）")
                // Only codes not yet marked completed are listed, separated by two spaces, as in
                // "1-1-1001  2-2-2002".
                views.setTextViewText(codeIds[i], group.smsDataList.filter { !it.isCompleted }.joinToString("  ") { it.code })
            }
        }
        // FLAG_IMMUTABLE satisfies Android's rule that a PendingIntent state its mutability.
        // FLAG_UPDATE_CURRENT reuses the intent for request code 0 across updates.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.widget_container, open)
        manager.updateAppWidget(appWidgetId, views)
    }
}
