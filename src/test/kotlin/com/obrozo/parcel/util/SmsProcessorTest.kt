/*
 * Tests SmsProcessor.process on fixed messages. allParcels keeps every parsed message, while
 * parcels groups them by address, or by a mapped name, and drops a repeat of a code on the same
 * day. A group's num counts only the entries that are not completed.
 */
package com.obrozo.parcel.util

import com.obrozo.parcel.model.SmsModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SmsProcessorTest {

    /**
     * One day is 86,400,000 ms, so message 4 lands three days after the others.
     */
    private val day = 24 * 3600 * 1000L
    private val t = 1_750_000_000_000L

    /**
     * Each default time is t plus the id, so every message has its own distinct timestamp.
     */
    private fun sms(id: Int, body: String, time: Long = t + id) = SmsModel(id.toString(), "10690000", body, time)

    private val messages = listOf(
        sms(1, "您的包裹已到东门驿站，取件码 1-1-1001"),
        sms(2, "您的包裹已到东门驿站，取件码 2-2-2002"),
        sms(3, "您的包裹已到东门驿站，取件码 1-1-1001"),          // same day repeat
        sms(4, "您的包裹已到东门驿站，取件码 1-1-1001", t + 3 * day), // same code, other day
        sms(5, "您的包裹已到西门超市，取件码 3003"),
        sms(6, "明天有雨")
    )

    @Test
    fun groupsByAddressAndDropsSameDayRepeats() {
        val result = SmsProcessor.process(messages, SmsParser(), emptyList())
        // Messages 1 to 5 parse and 6 does not. Message 3 is in allParcels, but it is missing from
        // the grouped list.
        assertEquals(5, result.allParcels.size)
        assertEquals(listOf("6"), result.unmatchedSms.map { it.id })
        assertEquals(listOf("东门驿站" to 3, "西门超市" to 1), result.parcels.map { it.address to it.num })
        // The two 1-1-1001 entries, from different days, sit together ahead of 2-2-2002.
        assertEquals(listOf("1", "4", "2"), result.parcels[0].smsDataList.map { it.sms.id })
    }

    @Test
    fun mappingIsTheGroupKeyAndCompletedIdsLowerNum() {
        val mappings = mapOf("东门驿站" to "小区", "西门超市" to "小区")
        // An id may be given as "id_time", as for message 2 (2_1750000000002), or as the plain id,
        // as for message 5. Both map to one group, so the group holds 1, 4, 2 and 5, and num is 4
        // − 2 = 2.
        val completed = listOf("2_${t + 2}", "5")
        val result = SmsProcessor.process(messages, SmsParser(), completed, mappings)
        val group = result.parcels.single()
        assertEquals("小区" to 2, group.address to group.num)
        assertEquals(listOf("2", "5"), group.smsDataList.filter { it.isCompleted }.map { it.sms.id })
    }
}
