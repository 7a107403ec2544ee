/*
 * Smoke-tests app start-up: the dashboard appears on an empty database, a PNG of it is saved, and
 * navigation reaches Reservas and the client directory. It also checks that the currency converter
 * reformats a PYG amount for each chosen currency. Native graphics mode and a fixed 360x640dp
 * xhdpi screen let captureToImage produce real pixels at a repeatable 720x1280 size.
 */
package com.example.alquilacancha

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest : AppTest() {
    @Test
    fun startShowsDashboardAndWritesPng() {
        rule.onNodeWithText("Panel de Control Gerencial").assertExists()
        // With no data, exactly two counters show 0.
        assertEquals(2, rule.onAllNodesWithText("0").fetchSemanticsNodes().size)
        val file = File("target/screenshots/dashboard.png")
        file.parentFile.mkdirs()
        // compress returns true only when the PNG was written, so a failed encode fails the test.
        file.outputStream().use { assertTrue(rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)) }

        rule.onNodeWithText("Reservas").performClick()
        rule.onNodeWithText("Selecciona una Cancha para Alquilar:").assertExists()
        open("Dashboard")
        rule.onNode(hasText("Clientes") and hasClickAction()).performClick()
        rule.onNodeWithText("Directorio de Clientes").assertExists()
    }

    @Test
    fun converterShowsPygAmountInChosenCurrency() {
        open("Conversor Multimoneda")
        rule.onNodeWithText("Conversor Financiero Multimoneda").assertExists()
        // Building the expected text with %,.2f in the default locale ties the separators to the
        // test's locale instead of hard-coding them.
        rule.onNodeWithText("$ ${"%,.2f".format(19.5)}").assertExists()
        rule.onNodeWithText("EUR").performClick()
        rule.onNodeWithText("€ ${"%,.2f".format(18.0)}").assertExists()
        // Replacing the amount with 1,000,000 PYG rescales the EUR result from 18.00 to 120.00.
        rule.onNode(hasSetTextAction()).performTextReplacement("1000000")
        rule.onNodeWithText("€ ${"%,.2f".format(120.0)}").assertExists()
        rule.onNodeWithText("ARS").performClick()
        rule.onNodeWithText("$ ${"%,.2f".format(120000.0)}").assertExists()
    }
}
