/*
 * Waits past the splash and records home, then works through each step of -Dsteps. A step starting
 * with "type " enters text into the one text field, and any other step taps the first node with
 * that text. show prints every text on screen and saves a PNG of the window.
 */
package com.braribex.learnchemistry

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braribex.learnchemistry.data.api.PubChemApi
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubs.PubChemStub

/**
 * The start (see README): MainActivity with PubChemApi pointed at the stand-in; after the splash
 * and after each step of -Dsteps, the screen's texts and a screenshot in target/screenshots/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        PubChemApi.baseUrl = PubChemStub().baseUrl
        waitFor("Molecule Playground")
        show("home")
        // Steps are split on semicolons, and blank ones are skipped. For example, "Molecule
        // Playground;type caffeine;Search" taps, types "caffeine", then taps Search, saving step1
        // to step3.
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEachIndexed { i, step ->
            if (step.startsWith("type ")) {
                rule.onNode(hasSetTextAction()).performTextInput(step.removePrefix("type "))
            } else {
                waitFor(step)
                // When several nodes share the text, the first one is tapped. The scroll is
                // attempted, and its failure is ignored for nodes outside any scrolling container.
                rule.onAllNodesWithText(step)[0].also { runCatching { it.performScrollTo() } }.performClick()
            }
            // Three half-second sleeps with idle waits give work outside the Compose idle check,
            // such as network responses, time to land before the snapshot.
            repeat(3) {
                Thread.sleep(500)
                rule.waitForIdle()
            }
            show("step${i + 1}")
        }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun show(name: String) {
        rule.waitForIdle()
        // useUnmergedTree reads each Text node on its own, so texts inside a clickable row stay
        // separate entries.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("== $name: ${texts.joinToString(" | ")}")
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            // The decor view is drawn into a bitmap on the UI thread. The native graphics mode set
            // on the class is what makes real pixels come out.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screenshots").mkdirs()
            File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("   screenshot: target/screenshots/$name.png")
    }
}
