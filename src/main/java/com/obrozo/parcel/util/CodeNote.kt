/*
 * Serializable pairing of an identifier string with a free-text note.
 */
package com.obrozo.parcel.util

import kotlinx.serialization.Serializable

@Serializable
data class CodeNote(
    val id: String,
    val note: String
)
