/*
 * Holds the Compose state that the screens and the widget read: the parcel groups, the matched and
 * unmatched messages, the completed ids and the chosen time window. loadAndProcess passes the days
 * of the chosen window, the parser and the current completed ids to SmsProcessor, then hands the
 * result to setResult, which copies its three lists into state. setCompletedIds stores new ids and
 * recomputes the groups from the ones already held, without rereading messages. Pattern and
 * keyword additions go straight to the parser that loadAndProcess uses.
 */
package com.obrozo.parcel.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.model.SmsModel
import com.obrozo.parcel.util.ProcessResult
import com.obrozo.parcel.util.SmsParser
import com.obrozo.parcel.util.SmsProcessor

/**
 * What the screens and the widget show. parser is the one to use, or null for a new one.
 */
class ParcelViewModel(parser: SmsParser?, context: Context) : ViewModel() {

    /**
     * The application context is kept rather than the one passed in, so a long-lived view model
     * does not pin an activity; the given context is used only when applicationContext is null.
     */
    private val appContext: Context = context.applicationContext ?: context
    val parser: SmsParser = parser ?: SmsParser()

    val successSmsData: MutableState<List<SmsData>> = mutableStateOf(emptyList())
    val failSmsData: MutableState<List<SmsModel>> = mutableStateOf(emptyList())
    val parcelsData: MutableState<List<ParcelData>> = mutableStateOf(emptyList())
    val completedIds: MutableState<List<String>> = mutableStateOf(emptyList())
    /**
     * Kept private and exposed read-only through selectedTimeFilterIndex, so every change goes
     * through setTimeFilterIndex and its clamping.
     */
    private val timeFilterIndex = mutableIntStateOf(DEFAULT_TIME_FILTER_INDEX)
    val selectedTimeFilterIndex: State<Int> get() = timeFilterIndex

    fun addCustomAddressPattern(pattern: String) = parser.addCustomAddressPattern(pattern)

    fun addCustomCodePattern(pattern: String) = parser.addCustomCodePattern(pattern)

    fun addIgnoreKeyword(keyword: String) = parser.addIgnoreKeyword(keyword)

    fun setTimeFilterIndex(index: Int) {
        // An out-of-range index is clamped into TIME_FILTER_DAYS, for example 9 becomes 4 (all
        // messages) and -1 becomes 0 (today).
        timeFilterIndex.intValue = index.coerceIn(TIME_FILTER_DAYS.indices)
    }

    /** Reads the system and custom messages of the chosen time window and shows the result. */
    suspend fun loadAndProcess(): ProcessResult =
        SmsProcessor.loadAndProcess(
            appContext, TIME_FILTER_DAYS[timeFilterIndex.intValue], parser, completedIds.value
        ).also(::setResult)

    /**
     * completedIds is left as it is, since the ids were already passed into the load that made
     * this result.
     */
    fun setResult(result: ProcessResult) {
        successSmsData.value = result.allParcels
        parcelsData.value = result.parcels
        failSmsData.value = result.unmatchedSms
    }

    fun setCompletedIds(ids: List<String>) {
        completedIds.value = ids
        // Works on the groups already in parcelsData, so before any load it only recalculates an
        // empty list.
        parcelsData.value = SmsProcessor.recalculateParcels(parcelsData.value, ids)
    }

    companion object {
        /**
         * Labels and TIME_FILTER_DAYS are parallel by index, so both lists must keep the same
         * length and order.
         */
        val TIME_FILTER_OPTIONS = listOf("今天", "近3天", "近7天", "近30天", "全部")
        /** Days of each option, as SmsUtil.readSmsByTimeFilter takes them (0: all). */
        val TIME_FILTER_DAYS = listOf(1, 3, 7, 30, 0)
        /**
         * Index 2 selects 近7天, which is 7 days.
         */
        const val DEFAULT_TIME_FILTER_INDEX = 2
    }
}
