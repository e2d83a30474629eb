/*
 * Checks that the large home-screen widget shows the first two groups, each with its address and
 * pending count and its codes. The widget is created through Robolectric's shadow
 * AppWidgetManager. Marking the first group as picked up in the app then moves the 西门超市 group into
 * the first slot.
 */
package com.obrozo.parcel.widget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.obrozo.parcel.MainActivity
import com.obrozo.parcel.R
import com.obrozo.parcel.SmsStoreRule
import com.obrozo.parcel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParcelWidgetTest {
    private val store = SmsStoreRule {
        add("您的包裹已到东门驿站，请凭取件码 1-1-1001 取件")
        add("您的包裹已到东门驿站，请凭取件码 2-2-2002 取件")
        add("您的快递已到西门超市，取件码 3003")
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(store).around(compose)

    @Test
    fun showsPendingCodesAndDropsAPickedUpGroup() {
        val widgets = shadowOf(AppWidgetManager.getInstance(store.app))
        val id = widgets.createWidget(ParcelWidgetLarge::class.java, R.layout.widget_layout)
        // Each call fetches the current view for the widget, so a read after the click sees the
        // latest update.
        fun text(viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId)!!.text.toString()
        assertEquals("东门驿站（2）", text(R.id.widget_address1))
        // The codes in one slot are joined with two spaces.
        assertEquals("1-1-1001  2-2-2002", text(R.id.widget_codes1))
        assertEquals("西门超市（1）" to "3003", text(R.id.widget_address2) to text(R.id.widget_codes2))

        compose.waitFor("东门驿站（2）")
        // The first 标记取件 button belongs to the 东门驿站 group, the one shown first.
        compose.onAllNodesWithContentDescription("标记取件")[0].performClick()
        // Waiting for idle lets the click's widget update run before the text views are read
        // again.
        compose.waitForIdle()
        assertEquals("西门超市（1）" to "3003", text(R.id.widget_address1) to text(R.id.widget_codes1))
    }
}
