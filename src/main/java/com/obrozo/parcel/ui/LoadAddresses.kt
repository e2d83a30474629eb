/*
 * Builds the sorted, duplicate-free list of addresses found in the stored SMS and the custom
 * messages.
 */
package com.obrozo.parcel.ui

import android.content.Context
import com.obrozo.parcel.util.SmsParser
import com.obrozo.parcel.util.SmsUtil
import com.obrozo.parcel.util.getCustomSmsByTimeFilter
import com.obrozo.parcel.util.loadCustomRulesToParser

// 辅助函数：加载所有地址
internal suspend fun loadAddresses(context: Context): List<String> {
    val allSms = SmsUtil.readAllSms(context)
    val customSms = getCustomSmsByTimeFilter(context, 0)
    val combinedSms = allSms + customSms

    val parser = SmsParser()
    loadCustomRulesToParser(context, parser)
    parser.setPreferLockerAddress(false)

    // Messages the parser cannot parse are dropped; distinct keeps one copy of an address seen in
    // several messages.
    val addresses = combinedSms.mapNotNull { sms ->
        val result = parser.parseSms(sms.body)
        if (result.success) result.address else null
    }.distinct()

    return addresses.sorted()
}
