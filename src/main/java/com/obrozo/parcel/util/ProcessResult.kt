package com.obrozo.parcel.util

import com.obrozo.parcel.model.ParcelData
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.model.SmsModel

/**
 * allParcels: every recognised message; parcels: the groups by address; unmatchedSms: the rest.
 */
data class ProcessResult(
    val allParcels: List<SmsData>,
    val parcels: List<ParcelData>,
    val unmatchedSms: List<SmsModel>
)
