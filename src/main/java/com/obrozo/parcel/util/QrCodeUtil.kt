/*
 * Encodes text as a medium-correction QR code and paints it into a square black-and-white bitmap,
 * or returns null on failure.
 */
package com.obrozo.parcel.util

import android.graphics.Bitmap
import android.graphics.Color

import io.nayuki.qrcodegen.QrCode

object QrCodeUtil {

    private const val QUIET_ZONE = 3

    fun generateQrBitmap(content: String, size: Int): Bitmap? {
        return try {
            val qrCode = QrCode.encodeText(content, QrCode.Ecc.MEDIUM)
            val totalModules = qrCode.size + 2 * QUIET_ZONE
            // Rounds up so the bitmap is at least size pixels: size 300 with a 25-module code
            // gives 31 modules of 10 px, so 310 px.
            val moduleSize = (size + totalModules - 1) / totalModules
            val bitmapSize = totalModules * moduleSize
            val pixels = IntArray(bitmapSize * bitmapSize)

            for (y in 0 until bitmapSize) {
                for (x in 0 until bitmapSize) {
                    // Border pixels give coordinates outside the code, which getModule reports as
                    // light.
                    val qrX = x / moduleSize - QUIET_ZONE
                    val qrY = y / moduleSize - QUIET_ZONE
                    val isDark = qrCode.getModule(qrX, qrY)
                    pixels[y * bitmapSize + x] = if (isDark) Color.BLACK else Color.WHITE
                }
            }

            Bitmap.createBitmap(pixels, bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            null
        }
    }
}
