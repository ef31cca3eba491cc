/*
 * Covers the module list order, module details and back navigation, name search and the viewer,
 * blank and unknown searches, and the glycolysis quiz. Each test begins past the splash screen
 * through startPastSplash. The helpers waitFor, tap and search wait up to ten seconds for text
 * before acting, because the splash and the network calls finish asynchronously.
 */
package com.braribex.learnchemistry

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braribex.learnchemistry.data.api.PubChemApi
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.PubChemStub

/** The jobs, each through the real MainActivity, with PubChem's stand-in behind PubChemApi. */
@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startPastSplash() {
        // baseUrl is set while the splash still shows, so every request the app makes goes to the
        // single PubChemStub server held in the companion.
        PubChemApi.baseUrl = stub.baseUrl
        // Asserting "Loading…" first checks that the splash really appears at start.
        rule.onNodeWithText("Loading…").assertExists()
        waitFor("Molecule Playground")
    }

    /**
     * waitUntil throws if no node with the text appears within 10 seconds. Matching is on the
     * whole text unless substring is set.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        // The node is scrolled into view first, because the home list and the playground columns
        // both scroll.
        rule.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun search(name: String) {
        tap("Molecule Playground")
        // onNode needs exactly one match, and the playground's single search field is that match.
        rule.onNode(hasSetTextAction()).performTextInput(name)
        rule.onNodeWithText("Search").performClick()
    }

    @Test
    fun homeListsModulesByPriority() {
        val titles = listOf("Atomic Structure", "Periodic Table", "Chemical Bonding", "Acids and Bases", "Stoichiometry")
        // The tops are read in root coordinates. The list is in order when sorting by top edge
        // leaves it unchanged, so these five titles must appear top to bottom as listed.
        val tops = titles.map { rule.onNodeWithText(it).fetchSemanticsNode().positionInRoot.y }
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun moduleOpensItsDetailsAndBackReturns() {
        tap("Chemical Bonding")
        rule.onNodeWithText("Ionic, covalent and metallic bonds, and the shapes of molecules.").assertExists()
        // The home list's items leave the tree once the details destination replaces it.
        rule.onNodeWithText("Periodic Table").assertDoesNotExist()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Periodic Table").assertExists()
    }

    @Test
    fun searchFindsCaffeineAndOpensItInTheViewer() {
        search("acetic acid")
        // The formula is matched with subscript digits, the way the screen shows it.
        waitFor("C₂H₄O₂")
        // performTextReplacement swaps out the whole field, so the second search asks for
        // "caffeine" alone.
        rule.onNode(hasSetTextAction()).performTextReplacement("caffeine")
        rule.onNodeWithText("Search").performClick()
        // Tapping the formula clicks inside the result card, which opens the viewer for caffeine's
        // CID.
        tap("C₈H₁₀N₄O₂")
        waitFor("IUPAC name: 1,3,7-trimethylpurine-2,6-dione")
        // The image comes from a separate download after the properties, so its content
        // description needs its own wait.
        rule.waitUntil(10_000) {
            rule.onAllNodesWithContentDescription("Structure of Caffeine").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun blankSearchCallsNothingAndUnknownNameIsNotFound() {
        search("   ")
        // With a blank query no coroutine runs, so neither the spinner nor "Not found" may show.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertDoesNotExist()
        rule.onNodeWithText("Not found").assertDoesNotExist()
        // The new text is added after the three spaces already in the field, and that search ends
        // in "Not found".
        rule.onNode(hasSetTextAction()).performTextInput("unobtainium")
        rule.onNodeWithText("Search").performClick()
        waitFor("Not found")
    }

    @Test
    fun glycolysisQuizAnswersAndStepMoleculeOpensInViewer() {
        tap("Molecule Playground")
        tap("Fructose-6-Phosphate")
        // The wrong option leaves the quiz open and shows the retry hint.
        rule.onNodeWithText("Try again").assertExists()
        // Step 2's reactant shows it once; step 1's product shows it again once answered.
        rule.onAllNodesWithText("Glucose-6-Phosphate (C₆H₁₃O₉P)").assertCountEquals(1)
        tap("Glucose-6-Phosphate")
        rule.onNodeWithText("Correct").assertExists()
        rule.onAllNodesWithText("Glucose-6-Phosphate (C₆H₁₃O₉P)").assertCountEquals(2)
        // The hint is gone because Quiz returns before drawing it once the answer is correct.
        rule.onNodeWithText("Try again").assertDoesNotExist()
        // Tapping Glucose as a reactant opens the viewer. Its top bar shows the CID before the
        // molecule's name loads.
        tap("Glucose (C₆H₁₂O₆)")
        waitFor("CID 5793")
        waitFor("Glucose")
    }

    companion object {
        /**
         * One server is started when the companion loads, and every test shares it.
         */
        private val stub = PubChemStub()
    }
}
