package com.obrozo.parcel.model

import kotlinx.serialization.Serializable

/**
 * One message: a system SMS (id is its row id) or a saved custom message (see isCustomSms).
 */
@Serializable
data class SmsModel(
    val id: String,
    val sender: String,
    val body: String,
    val timestamp: Long
)
