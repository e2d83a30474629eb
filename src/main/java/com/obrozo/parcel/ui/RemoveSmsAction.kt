/*
 * Callable action that removes the custom SMS matching this data's id, then calls the
 * read-and-parse callback.
 */
package com.obrozo.parcel.ui

import android.content.Context
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.util.removeCustomSms

/**
 * 移除该自定义短信后重新读取并解析短信。
 */
internal class RemoveSmsAction(
    private val context: Context,
    private val data: SmsData,
    private val readAndParseSms: () -> Unit
) : () -> Unit {
    override fun invoke() {
        removeCustomSms(context, data.sms.id)
        readAndParseSms()
    }
}
