/*
 * Runs the app on a host JVM. The SMS store is built from a text file, and the rule turns each
 * "daysAgo HH:MM | sender | body" line into a timestamp relative to now. Once the view model holds
 * any parsed or failed message, the test prints the active time filter and the two counts, then
 * each group with its pending codes. Last, it tries to save a PNG of the root node.
 */
package com.obrozo.parcel

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar

/**
 * The app's start here: MainActivity under Robolectric, the host, with the SMS store holding the
 * messages of the file named by -Dsms (format in samples/sms.txt). It prints what the home screen
 * shows and saves a screenshot to target/home.png. See README for the command.
 */
@OptIn(ExperimentalTestApi::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(SmsStoreRule {
        // The path comes from the sms system property. Without it, the default path is resolved
        // against the working directory.
        File(System.getProperty("sms") ?: "samples/sms.txt").readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .forEach { line ->
                val (whenText, sender, body) = line.split("|", limit = 3).map { it.trim() }
                // whenText must be days and time separated by exactly one space. "2 08:30" gives
                // daysAgo "2" and time "08:30", which becomes hour 8 and minute 0.
                val (daysAgo, time) = whenText.split(" ")
                val (hour, minute) = time.split(":").map { it.toInt() }
                // Only the day, hour and minute are set. Seconds and milliseconds keep the current
                // clock, so two lines with the same time still get slightly different dates.
                val date = Calendar.getInstance().apply {
                    // Calendar.add carries across month and year boundaries, so 3 days before
                    // January 1 lands in the previous December.
                    add(Calendar.DAY_OF_YEAR, -daysAgo.toInt())
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                }
                add(body, date.timeInMillis, sender)
            }
    }).around(compose)

    @Test
    fun start() {
        val viewModel = compose.activity.viewModel
        // If the file yields no messages at all, this wait fails after 5 s.
        compose.waitUntil(5000) { viewModel.successSmsData.value.isNotEmpty() || viewModel.failSmsData.value.isNotEmpty() }
        // Waiting for idle lets Compose finish drawing the lists before they are read and
        // captured.
        compose.waitForIdle()
        println("== Home screen (" + timeFilter() + ") ==")
        println("✅已取 ${viewModel.successSmsData.value.size}    🗑已删 ${viewModel.failSmsData.value.size}")
        viewModel.parcelsData.value.forEach { group ->
            compose.waitUntilAtLeastOneExists(hasText(group.address + "（${group.num}）"))
            println("${group.address}（${group.num}）")
            // Only codes that are not yet completed are printed under each header.
            group.smsDataList.filter { !it.isCompleted }.forEach { println("    ${it.code}") }
        }
        // A failure to capture or write the PNG, for example when the target folder is missing, is
        // printed instead of failing the run.
        runCatching {
            val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/home.png")
        }.onFailure { println("No screenshot: $it") }
    }

    /**
     * The selected index from the view model picks the label out of the view model's list of time
     * filter options.
     */
    private fun timeFilter() =
        com.obrozo.parcel.viewmodel.ParcelViewModel.TIME_FILTER_OPTIONS[compose.activity.viewModel.selectedTimeFilterIndex.value]
}
