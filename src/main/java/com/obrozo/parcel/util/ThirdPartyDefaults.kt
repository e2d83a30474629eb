/*
 * Holds package-name constants for third-party apps and maps three of them to a built-in default
 * title; any other package, including WECHAT_PACKAGE, yields an empty string.
 */
package com.obrozo.parcel.util

/**
 * 第三方应用内置默认项：包名与默认标题。
 */
object ThirdPartyDefaults {

    const val WECHAT_PACKAGE = "com.tencent.mm"

    /** 拼多多 */
    const val PDD_PACKAGE = "com.xunmeng.pinduoduo"

    /** 抖音 */
    const val DOUYIN_PACKAGE = "com.ss.android.ugc.aweme"

    /** 小红书 */
    const val XHS_PACKAGE = "com.xingin.xhs"

    /** 微信默认值 */
    const val WECHAT_DEFAULT_FIRST = "老婆"

    /** 各平台默认标题，未知包名返回空串 */
    fun defaultTitleFor(packageName: String): String = when (packageName) {
        PDD_PACKAGE -> "商品待取件提醒"
        DOUYIN_PACKAGE -> "包裹已放至自提柜/代收点"
        XHS_PACKAGE -> "订单待取件"
        else -> ""
    }
}
