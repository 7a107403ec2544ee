/*
 * Shared base for Robolectric UI tests: subclasses inherit a rule chain that empties the database
 * and then launches MainActivity, plus helpers that read a Flow once, wait for text to appear or
 * vanish, type into a labelled field and navigate through the drawer. Every helper goes through
 * the same rule, so all act on the one running activity.
 */
package com.example.alquilacancha

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.example.alquilacancha.data.AppDatabase
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * MainActivity started as the host starts it, over the app's own Room database emptied first.
 * The screen is tall enough for the whole reservation dialog and not wider than 320dp (the
 * platform's preferred dialog width): wider, Robolectric measures a dialog twice a pass at two
 * widths, and a text field in it then lays out again and again without end.
 */
@Config(qualifiers = "w320dp-h880dp")
abstract class AppTest {
    val db: AppDatabase get() = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    // Room's singleton outlives a Robolectric test: order 0 empties it before the activity starts,
    // off the main thread, where Room refuses it.
    @get:Rule(order = 0)
    val emptyDatabase = object : ExternalResource() {
        override fun before() = thread { db.clearAllTables() }.join()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Takes only the first emission, which for a Room query Flow is the table as it is now;
     * runBlocking holds the test thread until it arrives.
     */
    fun <T> now(flow: Flow<T>): T = runBlocking { flow.first() }

    /**
     * Polls the semantics tree for up to ten seconds and fails with a timeout otherwise; a node's
     * text must equal the string, not just contain it.
     */
    fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    fun waitGone(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Types into the text field with this label. */
    fun fill(label: String, value: String) = rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(value)

    /** Opens the drawer and picks a screen. */
    fun open(screen: String) {
        // The drawer's items are reachable only after the menu button opens it; scrollTo brings
        // items below the fold into view before the click.
        rule.onNodeWithContentDescription("Abrir Menú").performClick()
        // hasClickAction keeps the match off the top bar title, which shows the same text once
        // that screen is current.
        rule.onNode(hasText(screen) and hasClickAction()).performScrollTo().performClick()
        rule.waitForIdle()
    }
}
