/*
 * Share constants: two download links, both embedded into one prepared share message.
 */
package com.obrozo.parcel.util

object ShareData {
    const val WEIYUN_URL = "https://share.example/parcel-mirror"
    const val GITHUB_RELEASE_URL =
        "https://code.example/parcel-app/releases/"
    const val SHARE_TEXT =
        "Parcel 取件码 - 免费开源无广告，自动提取快递取件码显示到桌面卡片\n下载：${GITHUB_RELEASE_URL}\n备用：$WEIYUN_URL"
}
