/*
 * A JUnit rule that registers the in-memory SMS provider under authority "sms" and grants
 * READ_SMS. It then runs the fill block with the rule as its receiver, so that add can seed
 * messages through the content resolver. It must wrap the compose rule in a RuleChain, because the
 * activity reads the store as soon as it starts. The two extension functions send a back press on
 * the UI thread and wait up to 5000 ms until exactly one node shows a given text.
 */
package com.obrozo.parcel

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.obrozo.parcel.stubs.SmsStoreProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Puts the SMS store stand-in in place with READ_SMS granted, before the activity starts. */
class SmsStoreRule(private val fill: SmsStoreRule.() -> Unit = {}) : ExternalResource() {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        // Registration comes before fill, because add goes through the content resolver, which
        // needs this provider to be in place.
        Robolectric.setupContentProvider(SmsStoreProvider::class.java, "sms")
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS)
        fill()
    }

    fun add(body: String, time: Long = System.currentTimeMillis(), sender: String = "10690000") {
        app.contentResolver.insert(Uri.parse("content://sms/inbox"), ContentValues().apply {
            put("address", sender)
            put("body", body)
            put("date", time)
        })
    }
}

/** The system back button, as a user presses it. */
fun AndroidComposeTestRule<*, MainActivity>.back() =
    activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

/** Waits until the screen shows the text once. */
@OptIn(ExperimentalTestApi::class)
fun AndroidComposeTestRule<*, MainActivity>.waitFor(text: String) = waitUntilExactlyOneExists(hasText(text), 5000)
