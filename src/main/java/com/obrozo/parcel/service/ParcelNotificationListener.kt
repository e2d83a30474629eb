/*
 * Turns posted notifications into saved custom messages. For each notification the system
 * delivers, it takes the title and the longest available text, and blank text is dropped. The
 * package decides which saved titles apply: the WECHAT_PACKAGE app uses its list, three other apps
 * use one title each, and every other package has none. For those other packages only the SMS-app
 * path can accept the notification.
 */
package com.obrozo.parcel.service

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.obrozo.parcel.util.ThirdPartyDefaults
import com.obrozo.parcel.util.addCustomSms
import com.obrozo.parcel.util.getAppSwitch
import com.obrozo.parcel.util.getAppTitle
import com.obrozo.parcel.util.getAppTitles
import com.obrozo.parcel.util.getSystemSmsNotifySwitch
import com.obrozo.parcel.util.getSystemSmsPackages

/**
 * Saves the text of a notification as a custom message (which announces CUSTOM_SMS_ADDED) when
 * its app is switched on and its title holds the saved title (any of WeChat's), or when it comes
 * from the chosen SMS app with that switch on.
 */
class ParcelNotificationListener : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
        // The big text is preferred because it can hold the whole message. EXTRA_TEXT is the
        // fallback, and with neither the text is "" and the notification is skipped.
        val text = (extras.getCharSequence(Notification.EXTRA_BIG_TEXT) ?: extras.getCharSequence(Notification.EXTRA_TEXT))
            ?.toString() ?: ""
        if (text.isBlank()) return
        val pkg = sbn.packageName
        val titles = when (pkg) {
            ThirdPartyDefaults.WECHAT_PACKAGE -> getAppTitles(this, pkg)
            ThirdPartyDefaults.PDD_PACKAGE, ThirdPartyDefaults.DOUYIN_PACKAGE, ThirdPartyDefaults.XHS_PACKAGE ->
                listOf(getAppTitle(this, pkg))
            else -> emptyList()
        }
        // Blank titles are skipped because title.contains("") is true for every title, so an empty
        // saved title would accept any notification from that app.
        val fromApp = getAppSwitch(this, pkg) && titles.any { it.isNotBlank() && title.contains(it) }
        // The two paths are checked on their own, but addCustomSms is called once even when both
        // match.
        val fromSmsApp = getSystemSmsNotifySwitch(this) && pkg in getSystemSmsPackages(this)
        if (fromApp || fromSmsApp) addCustomSms(this, text, pkg)
    }
}
