/*
 * Reads system and custom SMS on the IO dispatcher, runs each body through an SmsParser, and
 * groups matched results into ParcelData keyed by the address mapping's display name when one
 * exists, else by the parsed address. process sorts the flat list and the unmatched messages
 * newest first, orders each group by locker number and then code, and passes the groups to
 * recalculateParcels. recalculateParcels marks entries completed from the given ids and counts the
 * codes still pending, so it can also be called alone to refresh completion without reparsing.
 */
package com.obrozo.parcel.util

import android.content.Context
import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.model.SmsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SmsProcessor {

    /**
     * 加载短信并直接处理，在 IO 线程完成
     */
    suspend fun loadAndProcess(
        context: Context,
        daysFilter: Int,
        parser: SmsParser,
        completedIds: List<String>
    ): ProcessResult = withContext(Dispatchers.IO) {
        val systemSms = SmsUtil.readSmsByTimeFilter(context, daysFilter)
        val customSms = getCustomSmsByTimeFilter(context, daysFilter)
        // Order matters for deduplication in process: within a group the first message seen with a
        // given address, code and day is kept, so system messages win over custom duplicates.
        val allMessages = systemSms + customSms

        // 加载地址映射表
        val addressMappings = getAddressMappings(context)

        process(allMessages, parser, completedIds, addressMappings)
    }

    /**
     * 加载原始短信数据（不做解析），返回系统短信与自定义短信
     */
    suspend fun loadMessages(context: Context, daysFilter: Int): Pair<List<SmsModel>, List<SmsModel>> =
        withContext(Dispatchers.IO) {
            val systemSms = SmsUtil.readSmsByTimeFilter(context, daysFilter)
            val customSms = getCustomSmsByTimeFilter(context, daysFilter)
            Pair(systemSms, customSms)
        }

    /**
     * 处理短信列表，返回 ProcessResult（包括未匹配的短信）
     */
    fun process(
        messages: List<SmsModel>,
        parser: SmsParser,
        completedIds: List<String>,
        addressMappings: Map<String, String> = emptyMap()
    ): ProcessResult {
        val allParcels = mutableListOf<SmsData>()
        val parcelDataMap = mutableMapOf<String, ParcelData>()
        val unmatchedSms = mutableListOf<SmsModel>()

        messages.forEach { sms ->
            val result = parser.parseSms(sms.body)
            if (result.success) {
                // Id plus timestamp is the completion key that recalculateParcels rebuilds the
                // same way, e.g. id 42 at timestamp 1000 gives "42_1000".
                val uniqueId = "${sms.id}_${sms.timestamp}"
                // 优先使用地址映射表中的显示名称作为分组 key
                val displayAddress = addressMappings[result.address] ?: result.address
                // The flat list gets its own SmsData even when the grouped copy is dropped as a
                // duplicate, so allParcels can hold entries that no group shows.
                val smsData = SmsData(result.address, result.code, sms, uniqueId, false, result.lockerNumber)
                allParcels.add(smsData)

                val existingParcelData = parcelDataMap[displayAddress]
                val newSmsData = SmsData(result.address, result.code, sms, uniqueId, false, result.lockerNumber)

                if (existingParcelData != null) {
                    // The duplicate check compares the raw parsed address, not the display key
                    // used for grouping.
                    if (!existingParcelData.smsDataList.any { 
                        it.address == newSmsData.address && 
                        it.code == newSmsData.code && 
                        isSameDay(it.sms.timestamp, newSmsData.sms.timestamp) 
                    }) {
                        existingParcelData.smsDataList.add(newSmsData)
                    }
                } else {
                    parcelDataMap[displayAddress] = ParcelData(displayAddress, mutableListOf(newSmsData))
                }
            } else {
                unmatchedSms.add(sms)
            }
        }

        if (allParcels.size > 1) allParcels.sortByDescending { it.sms.timestamp }
        // 对未识别短信按时间降序排序
        if (unmatchedSms.size > 1) unmatchedSms.sortByDescending { it.timestamp }
        val rawParcelList = parcelDataMap.values.toList()
        // Entries with a locker number come first; numeric ones ascend, while non-numeric ones
        // sort as Int.MAX_VALUE after them, and ties fall back to comparing code as a string.
        rawParcelList.forEach { parcelData ->
            parcelData.smsDataList.sortWith(
                compareBy(
                    { it.lockerNumber.isEmpty() },      // 柜号为空排后面
                    { it.lockerNumber.toIntOrNull() ?: Int.MAX_VALUE },  // 柜号从小到大
                    { it.code }                          // 取件码从小到大
                )
            )
        }
        val recalculated = recalculateParcels(rawParcelList, completedIds)
        return ProcessResult(allParcels, recalculated, unmatchedSms)
    }

    fun recalculateParcels(parcels: List<ParcelData>, completedIds: List<String>): List<ParcelData> {
        val completedSet = completedIds.toHashSet()
        return parcels.map { parcelData ->
            val updatedSmsList = parcelData.smsDataList.map {
                val uniqueId = "${it.sms.id}_${it.sms.timestamp}"
                // An entry counts as completed if either its id_timestamp key or its bare sms id
                // appears in completedIds.
                it.copy(isCompleted = completedSet.contains(uniqueId) || completedSet.contains(it.sms.id))
            }.toMutableList()
            // num counts codes still to pick up: a code such as "A1, B2" splits on comma-space
            // into 2, while completed entries add 0.
            val num = updatedSmsList.sumOf { if (!it.isCompleted) it.code.split(", ").size else 0 }
            parcelData.copy(smsDataList = updatedSmsList, num = num)
        }.sortedWith(compareByDescending<ParcelData> { it.num > 0 }.thenBy { it.address })
    }

}
