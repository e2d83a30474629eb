/*
 * Robolectric UI tests that drive MainActivity through Compose. The SMS store starts with one
 * message that the built-in parser cannot read, so the app first counts it under "🗑已删". One test
 * adds a custom rule for that message and checks that the message moves into a pickup group. It
 * then deletes the rule and checks that the message falls back. The other test saves a message
 * typed in by hand, checks the broadcast that announces it, and then deletes it from the
 * recognised list.
 */
package com.obrozo.parcel

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.obrozo.parcel.util.ACTION_CUSTOM_SMS_ADDED
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * This body fails SmsParser on its own, as SmsParserTest also shows, so the counts start at ✅0
     * and 🗑1.
     */
    private val store = SmsStoreRule { add("[小区快递点] 货到啦 K7788 请来拿 北区6号楼下") }
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The store rule is outer, so the provider, the READ_SMS grant and the seeded row all exist
     * before the compose rule launches the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(store).around(compose)

    @Test
    fun aRuleMovesAFailedMessageToRecognisedAndDeletingItBringsItBack() {
        compose.waitFor("🗑已删 1")
        compose.onNodeWithText("🗑已删 1").performClick()
        compose.onNodeWithText("添加解析规则").performClick()
        // The first editable field takes the code and the second takes the address, so the test
        // depends on the order of the fields on the add-rule screen.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("K7788")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("北区6号楼下")
        compose.onNodeWithText("提交自定义规则").performScrollTo().performClick()

        compose.waitFor("规则列表")
        compose.onNodeWithText("北区6号楼下").assertExists()
        // The number of back presses matches how deeply the rule screens are stacked above the
        // home screen, so a change in navigation depth changes this count.
        compose.back()
        compose.back()
        compose.back()
        // The group header shows the address with its pending count in full-width brackets, here
        // one message.
        compose.waitFor("北区6号楼下（1）")
        compose.onNodeWithText("K7788").assertExists()
        compose.onNodeWithText("🗑已删 0").assertExists()

        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("规则列表").performClick()
        compose.onAllNodesWithContentDescription("删除")[1].performClick() // the code rule
        compose.back()
        // Without its code rule, the message no longer parses and goes back to the failed count.
        compose.waitFor("🗑已删 1")
    }

    @Test
    fun aCustomMessageShowsOnTheHomeScreenAndCanBeRemoved() {
        compose.waitFor("🗑已删 1")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("添加自定义取件短信").performClick()
        // Saving stays disabled until some text has been entered.
        compose.onNodeWithText("保存").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("您的包裹已到南门驿站，取件码 6-6-6006")
        compose.onNodeWithText("保存").performClick()
        compose.waitFor("南门驿站（1）")
        // This checks that the app sends a broadcast addressed to its own package, not only that
        // the message appears on screen.
        assertTrue(shadowOf(store.app).broadcastIntents.any { it.action == ACTION_CUSTOM_SMS_ADDED && it.`package` == store.app.packageName })

        compose.onNodeWithText("✅已取 1").performClick()
        compose.onNodeWithText("删除").performClick()
        compose.back()
        compose.waitFor("✅已取 0")
    }
}
