package com.obrozo.parcel.util

import android.content.Context

/** Which apps' notifications are saved as custom messages, and the titles that pick them out. */
fun setAppSwitch(context: Context, packageName: String, enabled: Boolean) =
    setSetting(context, "app_switch_$packageName", enabled)

fun getAppSwitch(context: Context, packageName: String): Boolean = getSetting(context, "app_switch_$packageName")

fun setAppTitle(context: Context, packageName: String, title: String) =
    prefs(context).edit().putString("app_title_$packageName", title).apply()

fun getAppTitle(context: Context, packageName: String): String =
    prefs(context).getString("app_title_$packageName", null) ?: ThirdPartyDefaults.defaultTitleFor(packageName)

/** For WeChat: several chat titles, any of which picks a notification out. */
fun setAppTitles(context: Context, packageName: String, titles: List<String>) =
    prefs(context).edit().putString("app_titles_$packageName", titles.joinToString("\n")).apply()

fun getAppTitles(context: Context, packageName: String): List<String> =
    prefs(context).getString("app_titles_$packageName", null)?.split("\n") ?: listOf(ThirdPartyDefaults.WECHAT_DEFAULT_FIRST)

fun setSystemSmsNotifySwitch(context: Context, enabled: Boolean) = setSetting(context, "system_sms_notify", enabled)

fun getSystemSmsNotifySwitch(context: Context): Boolean = getSetting(context, "system_sms_notify")

fun setSystemSmsPackages(context: Context, packages: Set<String>) =
    prefs(context).edit().putStringSet("system_sms_packages", packages).apply()

fun getSystemSmsPackages(context: Context): Set<String> =
    prefs(context).getStringSet("system_sms_packages", null) ?: emptySet()
