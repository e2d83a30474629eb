package com.obrozo.parcel.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.obrozo.parcel.model.SmsModel
import com.obrozo.parcel.viewmodel.ParcelViewModel
import kotlinx.serialization.json.Json
import java.util.UUID

/** What the app keeps, in one SharedPreferences file; lists and maps are stored as JSON. */
private const val PREFS_NAME = "parcel"
const val CUSTOM_SMS_PREFIX = "custom_"
const val ACTION_CUSTOM_SMS_ADDED = "com.obrozo.parcel.CUSTOM_SMS_ADDED"

const val KEY_SENIOR_MODE = "senior_mode"
const val KEY_SHOW_COMPLETED = "show_completed"
const val KEY_SHOW_CODE_TIME = "show_code_time"
const val KEY_PREFER_LOCKER = "prefer_locker"
const val KEY_HORIZONTAL_LAYOUT = "horizontal_layout"

private val json = Json { ignoreUnknownKeys = true }

internal fun prefs(context: Context): SharedPreferences =
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

private inline fun <reified T> read(context: Context, key: String, default: T): T =
    prefs(context).getString(key, null)?.let { runCatching { json.decodeFromString<T>(it) }.getOrNull() } ?: default

private inline fun <reified T> write(context: Context, key: String, value: T) =
    prefs(context).edit().putString(key, json.encodeToString(value)).apply()

fun getSetting(context: Context, key: String, default: Boolean = false): Boolean =
    prefs(context).getBoolean(key, default)

fun setSetting(context: Context, key: String, value: Boolean) =
    prefs(context).edit().putBoolean(key, value).apply()

/** type is "address", "code" or "ignoreKeywords", as AddRuleCardContent saves them. */
fun getCustomList(context: Context, type: String): List<String> = read(context, "custom_$type", emptyList())

fun addCustomList(context: Context, type: String, value: String) {
    val list = getCustomList(context, type)
    if (value !in list) write(context, "custom_$type", list + value)
}

fun removeCustomList(context: Context, type: String, value: String) =
    write(context, "custom_$type", getCustomList(context, type) - value)

fun loadCustomRulesToParser(context: Context, parser: SmsParser) {
    getCustomList(context, "address").forEach(parser::addCustomAddressPattern)
    getCustomList(context, "code").forEach(parser::addCustomCodePattern)
    getCustomList(context, "ignoreKeywords").forEach(parser::addIgnoreKeyword)
}

fun getCustomSms(context: Context): List<SmsModel> = read(context, "custom_sms", emptyList())

/** Saves a message as a custom one, parsed like an SMS, and tells the widget. */
fun addCustomSms(context: Context, body: String, sender: String = ""): SmsModel {
    val sms = SmsModel(CUSTOM_SMS_PREFIX + UUID.randomUUID(), sender, body, System.currentTimeMillis())
    write(context, "custom_sms", getCustomSms(context) + sms)
    context.sendBroadcast(Intent(ACTION_CUSTOM_SMS_ADDED).setPackage(context.packageName))
    return sms
}

/** days as in SmsUtil.readSmsByTimeFilter: 0 gives them all. */
fun getCustomSmsByTimeFilter(context: Context, days: Int): List<SmsModel> {
    val all = getCustomSms(context)
    if (days <= 0) return all
    val start = startOfWindow(days)
    return all.filter { it.timestamp >= start }
}

fun removeCustomSms(context: Context, id: String) =
    write(context, "custom_sms", getCustomSms(context).filter { it.id != id })

fun isCustomSms(sms: SmsModel): Boolean = sms.id.startsWith(CUSTOM_SMS_PREFIX)

/** address → tag; a tagged address is grouped under its tag on the home screen. */
fun getAddressMappings(context: Context): Map<String, String> = read(context, "address_mappings", emptyMap())

fun saveAddressMapping(context: Context, address: String, tag: String) =
    write(context, "address_mappings", getAddressMappings(context) + (address to tag))

fun removeAddressMapping(context: Context, address: String) =
    write(context, "address_mappings", getAddressMappings(context) - address)

fun getCompletedIds(context: Context): List<String> = read(context, "completed_ids", emptyList())

/** Marks the messages picked up, in the "id_timestamp" form that SmsProcessor rebuilds. */
fun addCompletedIds(context: Context, viewModel: ParcelViewModel, smsList: List<SmsModel>) {
    val ids = (getCompletedIds(context) + smsList.map { "${it.id}_${it.timestamp}" }).distinct()
    write(context, "completed_ids", ids)
    viewModel.setCompletedIds(ids)
}

fun saveIndex(context: Context, index: Int) = prefs(context).edit().putInt("time_filter_index", index).apply()

fun getCodeNotes(context: Context): Map<String, String> =
    read<List<CodeNote>>(context, "code_notes", emptyList()).associate { it.id to it.note }

/** A blank note removes the note of that code. */
fun saveCodeNote(context: Context, id: String, note: String) {
    val notes = read<List<CodeNote>>(context, "code_notes", emptyList()).filter { it.id != id }
    write(context, "code_notes", if (note.isBlank()) notes else notes + CodeNote(id, note.trim()))
}

/** Loads what was saved (time filter, picked-up codes, rules, locker preference) into viewModel. */
fun getAllSaveData(context: Context, viewModel: ParcelViewModel) {
    viewModel.setTimeFilterIndex(prefs(context).getInt("time_filter_index", ParcelViewModel.DEFAULT_TIME_FILTER_INDEX))
    viewModel.setCompletedIds(getCompletedIds(context))
    loadCustomRulesToParser(context, viewModel.parser)
    viewModel.parser.setPreferLockerAddress(getSetting(context, KEY_PREFER_LOCKER))
}

fun addLog(context: Context, message: String) {
    Log.w(context.packageName, message)
}
