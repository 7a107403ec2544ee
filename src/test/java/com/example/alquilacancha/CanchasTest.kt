/*
 * Drives the court screens end to end through the drawer: adding courts with the form, changing a
 * rate and seeing it charged when renting, and rejecting a price that is not a number. Each test
 * checks both what the screens show and what Room holds, read once through now.
 */
package com.example.alquilacancha

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.alquilacancha.data.CanchaEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CanchasTest : AppTest() {
    private fun canchas() = now(db.canchaDao().obtenerCanchas())

    /**
     * Navigates through the drawer first, so it works from whatever screen is current.
     */
    private fun agregar(numero: String, nombre: String, precio: String) {
        open("Agregar Cancha")
        fill("Número de Cancha", numero)
        fill("Nombre", nombre)
        fill("Precio por Hora (₲)", precio)
        rule.onNodeWithText("Guardar").performClick()
        rule.waitForIdle()
    }

    @Test
    fun addedCourtsAreListedRentableAndCounted() {
        agregar("1", "Central", "50000")
        // After a save the app moves on to the rate screen instead of staying on the form.
        rule.onNodeWithText("Tarifas por Hora").assertExists()
        agregar("2", "Norte", "60000")
        open("Listado de Canchas")
        waitFor("Cancha #2: Norte")
        rule.onNodeWithText("Cancha #1: Central").assertExists()
        rule.onNodeWithText("Precio: ₲ ${"%,.0f".format(60000.0)} / hora").assertExists()
        open("Gestión de Reservas")
        rule.onNodeWithText("Cancha #1: Central").assertExists()
        rule.onNodeWithText("Cancha #2: Norte").assertExists()
        open("Dashboard")
        // With two courts added, the dashboard needs a node whose whole text is 2.
        rule.onNodeWithText("2").assertExists()
        assertEquals(listOf(1 to "Central", 2 to "Norte"), canchas().map { it.numeroCancha to it.nombre })
    }

    @Test
    fun newRateIsListedAndCharged() {
        runBlocking {
            db.canchaDao().insertarCancha(CanchaEntity(numeroCancha = 1, nombre = "Central", precioBaseHora = 50000.0))
            db.canchaDao().insertarCancha(CanchaEntity(numeroCancha = 2, nombre = "Norte", precioBaseHora = 60000.0))
        }
        open("Configurar Tarifas")
        waitFor("Cancha #1: Central")
        // The field starts as "50000" because the stored 50000.0 is shown without trailing zeros;
        // Central comes first as courts are sorted by number.
        rule.onNode(hasText("50000") and hasSetTextAction()).performTextReplacement("70000")
        rule.onAllNodesWithText("Guardar Tarifa")[0].performClick()
        open("Listado de Canchas")
        waitFor("Precio: ₲ ${"%,.0f".format(70000.0)} / hora")
        // Only Central's price changed, and Norte keeps 60000.
        assertEquals(listOf(70000.0, 60000.0), canchas().map { it.precioBaseHora })

        open("Gestión de Reservas")
        // Accepting the rental dialog as it opens must charge exactly the new rate, 70000, to the
        // single reservation.
        rule.onAllNodesWithText("Alquilar")[0].performClick()
        rule.onNodeWithText("Registrar").performClick()
        waitFor("¡Alquiler registrado con éxito!")
        assertEquals(70000.0, now(db.reservaDao().obtenerReservas()).single().precioTotalPYG, 0.0)
    }

    @Test
    fun aPriceThatIsNotANumberAddsNoCourt() {
        agregar("1", "Central", "cincuenta")
        // The form stays, since an unparsable price calls no save.
        rule.onNodeWithText("Nueva Cancha").assertExists()
        assertEquals(0, canchas().size)
    }
}
