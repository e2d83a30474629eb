/*
 * Refreshes the large parcel-number widget. Each entry point builds a fresh ParcelViewModel from
 * the application context, fills it with getAllSaveData, and passes it to ParcelWidget, which
 * redraws every instance of this provider. Loading must finish before the refresh call, or the
 * widgets show an empty model.
 */
package com.obrozo.parcel.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.obrozo.parcel.util.ACTION_CUSTOM_SMS_ADDED
import com.obrozo.parcel.util.getAllSaveData
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * 大尺寸快递号列表小组件实现类
 * 继承自AppWidgetProvider，刷新逻辑委托给ParcelWidget
 */
class ParcelWidgetLarge : AppWidgetProvider() {

    /**
     * The MIUI update action and ACTION_CUSTOM_SMS_ADDED return early, so super.onReceive never
     * dispatches them; any other action goes through normal dispatch such as onUpdate.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // 监听特定的 Action：MIUI 小组件更新广播 或 短信新增广播
        if (intent.action == "miui.appwidget.action.APPWIDGET_UPDATE" || 
            intent.action == ACTION_CUSTOM_SMS_ADDED) {
            // 收到上述广播时，重新加载保存的数据并刷新该类型的所有 Widget
            val viewModel = ParcelViewModel(null, context.applicationContext)
            getAllSaveData(context, viewModel)
            // this.javaClass is ParcelWidgetLarge, so only this provider's instances are redrawn.
            ParcelWidget.updateAllByProvider(context, this.javaClass, viewModel)
            return
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        val viewModel = ParcelViewModel(null, context.applicationContext)
        getAllSaveData(context, viewModel)
        // 填充小组件列表内容
        for (appWidgetId in appWidgetIds) {
            // updateAppWidget ignores the id and redraws all instances, so three ids cause three
            // full refreshes; an empty array causes none.
            updateAppWidget(context, appWidgetManager, appWidgetId, viewModel)
        }
    }

    /**
     * The first widget instance created by the user has enabled this component
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // A null context skips the refresh entirely.
        context?.let {
            val viewModel = ParcelViewModel(null, it.applicationContext)
            getAllSaveData(it, viewModel)
            // A null id is fine here because updateAppWidget never reads it.
            updateAppWidget(it, AppWidgetManager.getInstance(it), null, viewModel)
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    companion object {
        /**
         * 更新小组件（刷新该类型的所有小组件）
         */
        internal fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int?,
            viewModel: ParcelViewModel
        ) {
            // 刷新所有该类型的 Widget，不只是指定的那一个
            ParcelWidget.updateAllByProvider(context, ParcelWidgetLarge::class.java, viewModel)
        }

        private fun updateSingleAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            viewModel: ParcelViewModel
        ) {
            ParcelWidget.updateSingleAppWidget(context, appWidgetManager, appWidgetId, viewModel)
        }
    }
}
