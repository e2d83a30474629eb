package com.obrozo.parcel.model

/**
 * The codes of one address (or tag); num counts the codes not yet picked up.
 */
data class ParcelData(
    val address: String,
    val smsDataList: MutableList<SmsData>,
    val num: Int = 0
)
