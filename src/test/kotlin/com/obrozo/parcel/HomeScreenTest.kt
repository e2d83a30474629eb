/*
 * Robolectric Compose tests of the home screen. They use three seeded messages: two for 东门驿站 dated
 * now and one for 西门超市 dated five days back. They check that codes are grouped per address with
 * counts, and that marking a code picked up hides it until the menu shows picked-up codes. They
 * also check that choosing 今天 rereads only the last day, and that a long-press note is saved and a
 * blank one removes it.
 */
package com.obrozo.parcel

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(SmsStoreRule {
        add("【菜鸟驿站】您的包裹已到东门驿站，请凭取件码 1-1-1001 取件")
        add("【菜鸟驿站】您的包裹已到东门驿站，请凭取件码 2-2-2002 取件")
        // 5 * 24 * 3600 = 432000 fits an Int, and the 1000L makes the product a Long, 432,000,000
        // ms. Five days is inside the default 近7天 window but outside 今天.
        add("【兔喜】您的快递已到西门超市，取件码 3003", System.currentTimeMillis() - 5 * 24 * 3600 * 1000L)
    }).around(compose)

    @Test
    fun showsGroupedCodes() {
        compose.waitFor("东门驿站（2）")
        compose.onNodeWithText("1-1-1001").assertExists()
        compose.onNodeWithText("2-2-2002").assertExists()
        compose.onNodeWithText("西门超市（1）").assertExists()
        // The recognised count covers all three messages.
        compose.onNodeWithText("✅已取 3").assertExists()
    }

    @Test
    fun markingPickedUpHidesCodesUntilShownFromMenu() {
        compose.waitFor("西门超市（1）")
        compose.onNodeWithText("西门超市（1）").assertExists()
        // Index 1 depends on the order of the buttons on screen; the next wait confirms that it
        // hit 西门超市.
        compose.onAllNodesWithContentDescription("标记取件")[1].performClick()
        compose.waitFor("西门超市（0）")
        // The count drops to 0 and the picked-up code is hidden.
        compose.onNodeWithText("3003").assertDoesNotExist()

        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("显示已取件的码").performClick()
        compose.waitFor("3003")
    }

    @Test
    fun timeFilterRereadsWithTheNewWindow() {
        compose.waitFor("西门超市（1）")
        // The chip showing the current window, 近7天, opens the choices, and 今天 is picked from them.
        compose.onNodeWithText("近7天").performClick()
        compose.onNodeWithText("今天").performClick()
        // The five-day-old message falls outside the one-day window; the wait allows up to 5000 ms
        // for the reread.
        compose.waitUntilDoesNotExist(hasText("西门超市（1）"), 5000)
        compose.onNodeWithText("东门驿站（2）").assertExists()
    }

    @Test
    fun aLongPressOnACodeSavesItsNoteAndABlankNoteRemovesIt() {
        compose.waitFor("1-1-1001")
        compose.onNodeWithText("1-1-1001").performTouchInput { longClick() }
        compose.waitFor("取件码 1-1-1001 备注")
        compose.onNode(hasSetTextAction()).performTextReplacement("放在门卫")
        compose.onNodeWithText("保存").performClick()
        compose.waitFor("放在门卫")

        compose.onNodeWithText("1-1-1001").performTouchInput { longClick() }
        // A note of only a space counts as blank, so saving it deletes the note.
        compose.onNode(hasSetTextAction()).performTextReplacement(" ")
        compose.onNodeWithText("保存").performClick()
        compose.waitUntilDoesNotExist(hasText("放在门卫"), 5000)
    }
}
