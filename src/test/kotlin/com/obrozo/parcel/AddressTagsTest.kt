/*
 * Robolectric Compose tests for address tags, run against an in-memory SMS store seeded with two
 * messages at two different addresses. The first test opens 地址归类 from the menu, selects both
 * addresses and tags them 小区. It checks that retyping a tag asks to confirm the change, that home
 * then groups both codes under the tag, and that removing one address's tag splits it back out.
 * The second test sets a tag from the chip in the recognised list and checks the home card under
 * that tag.
 */
package com.obrozo.parcel

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AddressTagsTest {
    /**
     * Each test starts with exactly these two messages, one code at 东门驿站 and one at 西门超市.
     */
    private val store = SmsStoreRule {
        add("您的包裹已到东门驿站，请凭取件码 1-1-1001 取件")
        add("您的快递已到西门超市，取件码 3003")
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The store is the outer rule, so its rows exist before the activity launches and reads them.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(store).around(compose)

    /** The icon button (no text of its own) on the card of an address. */
    private val noText = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    /**
     * Finds a clickable node with no text whose parent shows the address; in the test, pressing it
     * on 东门驿站's card takes that address out of its tag.
     */
    private fun cardButton(address: String) = compose.onNode(hasClickAction() and hasParent(hasText(address)) and noText)

    /** The select / confirm button at the right of the top bar. */
    private fun topBarAction() {
        // Picks the first clickable, text-less node near the top (under 100 px) and right of 160
        // px. The search depends on the layout's coordinates and throws when no node matches.
        val node = compose.onAllNodes(hasClickAction() and noText).fetchSemanticsNodes()
            .first { it.boundsInRoot.top < 100f && it.boundsInRoot.left > 160f }
        // The fetched node cannot be clicked directly, so it is found again by its semantics id.
        compose.onNode(SemanticsMatcher("top bar action") { it.id == node.id }).performClick()
    }

    @Test
    fun tagsGroupTwoAddressesWarnOnAChangeAndSplitWhenRemoved() {
        compose.waitFor("东门驿站（1）")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("地址归类").performClick()
        // Both seeded addresses start untagged.
        compose.waitFor("未归类地址 (2)")

        // Selection mode: pick both, then tag them from the top bar's check button.
        topBarAction()
        compose.onNode(hasText("东门驿站") and hasClickAction()).performClick()
        compose.onNode(hasText("西门超市") and hasClickAction()).performClick()
        compose.waitFor("已选择2个")
        topBarAction()
        // Types the tag name into the dialog's only text field.
        compose.onNode(hasSetTextAction()).performTextReplacement("小区")
        compose.onNodeWithText("确定").performClick()
        // Both addresses have moved to the tagged section.
        compose.waitFor("已归类地址 (2)")

        // Editing one of them towards another tag names the change first.
        compose.onAllNodes(hasText("小区") and hasClickAction())[0].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("公司")
        compose.waitFor("确认修改标签")
        compose.onNodeWithText("标签将从「小区」改为「公司」").assertExists()
        // Closing the dialog discards the change, so both addresses keep 小区, as the home screen
        // then shows.
        compose.onNodeWithContentDescription("关闭").performClick()

        compose.back()
        // One card now holds both codes under the tag.
        compose.waitFor("小区（2）")
        compose.onNodeWithText("1-1-1001").assertExists()
        compose.onNodeWithText("3003").assertExists()

        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("地址归类").performClick()
        compose.waitFor("已归类地址 (2)")
        cardButton("东门驿站").performClick()
        compose.waitFor("未归类地址 (1)")
        compose.back()
        compose.waitFor("东门驿站（1）")
        // Only 西门超市 is still tagged, so the tag's count falls to 1.
        compose.onNodeWithText("小区（1）").assertExists()
    }

    @Test
    fun theRecognisedListsTagChipGroupsTheHomeCardUnderTheTag() {
        // The recognised-list chip counts both seeded messages.
        compose.waitFor("✅已取 2")
        compose.onNodeWithText("✅已取 2").performClick()
        compose.onAllNodes(hasText("设置归类标签") and hasClickAction())[0].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("家")
        compose.onNodeWithText("确定").performClick()
        compose.back()
        compose.waitFor("家（1）")
        compose.onNodeWithText("1-1-1001").assertExists()
        compose.onNodeWithText("3003").assertExists()
    }
}
