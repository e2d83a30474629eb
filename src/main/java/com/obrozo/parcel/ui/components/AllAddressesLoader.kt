/*
 * Exposes loadAddresses as a suspend call that needs only the Context this object holds.
 */
package com.obrozo.parcel.ui.components

import android.content.Context
import com.obrozo.parcel.ui.loadAddresses

/**
 * Address loader
 */
internal class AllAddressesLoader(private val context: Context) {
    suspend operator fun invoke(): List<String> {
        return loadAddresses(context)
    }

}
