/*
 * Tests how third-party app notifications become pickup codes. The store rule's fill writes the
 * secure setting that lists this listener as enabled, before the activity starts. The test
 * switches on 拼多多 in the listening screen, then passes built StatusBarNotifications straight to
 * onNotificationPosted. A notification from a package that is not enabled, or with a non-matching
 * title, adds no custom SMS. A 拼多多 notification with the expected title creates a group on the
 * home screen.
 */
package com.obrozo.parcel.service

import android.app.Notification
import android.content.ComponentName
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obrozo.parcel.MainActivity
import com.obrozo.parcel.SmsStoreRule
import com.obrozo.parcel.back
import com.obrozo.parcel.waitFor
import com.obrozo.parcel.util.ThirdPartyDefaults
import com.obrozo.parcel.util.getCustomSms
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class NotificationListenTest {
    /**
     * The value is the flattened component name of the listener, which is the form the
     * enabled_notification_listeners setting holds.
     */
    private val store = SmsStoreRule {
        // The user has granted notification access in the system's settings.
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, ParcelNotificationListener::class.java).flattenToString()
        )
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(store).around(compose)

    private fun post(pkg: String, title: String, text: String) {
        val notification = Notification.Builder(store.app, "parcel").setContentTitle(title).setContentText(text).build()
        // The package is passed as both the package and the op package. The id is 1, the uid is 0
        // and the post time is 0, for the current user.
        val sbn = StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
        // Each post builds and creates a new service instance, so anything the listener relies on
        // between posts has to be persisted, not kept in its fields.
        Robolectric.setupService(ParcelNotificationListener::class.java).onNotificationPosted(sbn)
    }

    @Test
    fun anEnabledAppsMatchingNotificationBecomesACode() {
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("监听第三方app通知").performClick()
        // The switch is found as the toggleable node that sits next to the 拼多多 label. It is
        // scrolled into view first because the app list may extend off screen.
        compose.onNode(isToggleable() and hasAnySibling(hasText("拼多多"))).performScrollTo().performClick()
        compose.back()

        val pdd = ThirdPartyDefaults.PDD_PACKAGE
        post(pdd, "订单消息", "您的包裹已到北门驿站，取件码 7-7-7007")
        post(ThirdPartyDefaults.DOUYIN_PACKAGE, "包裹已放至自提柜/代收点", "您的包裹已到北门驿站，取件码 8-8-8008")
        // Neither post was accepted: the first has an enabled package but the title 订单消息, and the
        // second is from Douyin, which was not switched on.
        assertEquals(0, getCustomSms(store.app).size)

        // This has the same package and body as the first post, but a different title, so the
        // title alone decides whether the notification is accepted.
        post(pdd, "商品待取件提醒", "您的包裹已到北门驿站，取件码 7-7-7007")
        compose.waitFor("北门驿站（1）")
        compose.onNodeWithText("7-7-7007").assertExists()
    }
}
