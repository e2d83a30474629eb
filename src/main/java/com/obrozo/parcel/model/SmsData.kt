package com.obrozo.parcel.model

/**
 * A recognised message: its pickup address and code, with id in the "id_timestamp" form.
 */
data class SmsData(
    val address: String,
    val code: String,
    val sms: SmsModel,
    val id: String,
    val isCompleted: Boolean,
    val lockerNumber: String
)
