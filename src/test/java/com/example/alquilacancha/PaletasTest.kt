/*
 * Exercises the paleta sales screen, where paletas are added either through the form or directly
 * via insertarPaleta. The test then compares on-screen text and layout with the rows read back
 * through now(obtenerPaletas()). It checks three rules: paletas are ordered by number, a sale
 * lowers cantidadDisponibles by one, and the Vender button is disabled when stock is zero or the
 * paleta is in maintenance.
 */
package com.example.alquilacancha

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.alquilacancha.data.PaletaEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaletasTest : AppTest() {
    private fun paletas() = now(db.paletaDao().obtenerPaletas())

    private fun guardar(vararg paletas: PaletaEntity) = runBlocking { paletas.forEach { db.paletaDao().insertarPaleta(it) } }

    @Test
    fun addedPaletasAreListedByNumber() {
        open("Venta de Paletas")
        // Entering #2 before #1 means an ordered result can only come from sorting by numero.
        for ((numero, marca) in listOf("2" to "Head", "1" to "Bullpadel")) {
            fill("Número", numero)
            fill("Marca", marca)
            fill("Cantidad", "5")
            rule.onNodeWithText("Agregar Paleta").performClick()
        }
        waitFor("Paleta #1: Bullpadel")
        // Compares vertical positions within the root, since the text alone cannot show which card
        // is drawn higher.
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("Paleta #1: Bullpadel") < top("Paleta #2: Head"))
        assertEquals(listOf(1 to "Bullpadel", 2 to "Head"), paletas().map { it.numeroPaleta to it.marca })
    }

    @Test
    fun sellingLowersTheCountByOne() {
        guardar(PaletaEntity(numeroPaleta = 1, marca = "Head", cantidadDisponibles = 2))
        open("Venta de Paletas")
        waitFor("Disponibles: 2")
        rule.onNodeWithText("Vender").performClick()
        waitFor("Disponibles: 1")
        assertEquals(1, paletas().single().cantidadDisponibles)
    }

    @Test
    fun noSaleInMaintenanceOrAtZero() {
        guardar(PaletaEntity(numeroPaleta = 1, marca = "Head", cantidadDisponibles = 3), PaletaEntity(numeroPaleta = 2, marca = "Wilson", cantidadDisponibles = 0))
        open("Venta de Paletas")
        waitFor("Paleta #2: Wilson")
        rule.onAllNodesWithText("Vender")[0].assertIsEnabled()
        rule.onAllNodesWithText("Vender")[1].assertIsNotEnabled()
        // The first toggle belongs to paleta #1, the one still sellable with 3 in stock, so its
        // Vender turning disabled proves maintenance alone blocks a sale.
        rule.onAllNodes(isToggleable())[0].performClick()
        waitFor("Mantenimiento: Sí")
        rule.onAllNodesWithText("Vender")[0].assertIsNotEnabled()
        assertEquals(listOf(true, false), paletas().map { it.enMantenimiento })
    }
}
