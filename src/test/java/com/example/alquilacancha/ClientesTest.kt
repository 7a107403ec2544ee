/*
 * Drives the client screens end to end through the Compose test rule and checks each step against
 * the Room rows read back with now(...). Clients are added either through the Nuevo Cliente dialog
 * (agregar) or straight into the DAO (guardarDosClientes). The tests rely on both the list and the
 * DAO returning clients sorted by name, since rows inserted Beto-first still come back Ana-first.
 * Each test waits for visible text before asserting, so database checks run only after the UI has
 * shown the change.
 */
package com.example.alquilacancha

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientesTest : AppTest() {
    private fun clientes() = now(db.clienteDao().obtenerClientes())

    /**
     * Beto goes in before Ana, so finding Ana first later shows the ordering comes from the name
     * rather than from insertion order.
     */
    private fun guardarDosClientes() = runBlocking {
        db.clienteDao().insertarCliente(ClienteEntity(nombreCompleto = "Beto Gómez", telefono = "0982", cedulaRuc = "456"))
        db.clienteDao().insertarCliente(ClienteEntity(nombreCompleto = "Ana Pérez", telefono = "0981", cedulaRuc = "123"))
    }

    private fun agregar(nombre: String, telefono: String, documento: String) {
        rule.onNodeWithContentDescription("Nuevo Cliente").performClick()
        fill("Nombre Completo", nombre)
        fill("Teléfono", telefono)
        fill("Documento (CI)", documento)
        rule.onNodeWithText("Guardar").performClick()
        // Waiting for the name makes each add finish on screen before the caller's next click or
        // database read.
        waitFor(nombre)
    }

    @Test
    fun addingTwoAndEditingOneKeepsTwoClients() {
        open("Listado de Clientes")
        rule.onNodeWithText("No hay clientes registrados aún.").assertExists()
        agregar("Ana Pérez", "0981", "123")
        agregar("Beto Gómez", "0982", "456")
        rule.onNodeWithText("Ana Pérez").assertExists()
        assertEquals(listOf("Ana Pérez", "Beto Gómez"), clientes().map { it.nombreCompleto })

        // Index 1 is Beto's row because Ana sorts first, so the edited phone must pair with his
        // document 456 while Ana keeps 0981.
        rule.onAllNodesWithContentDescription("Editar Cliente")[1].performClick()
        rule.onNodeWithText("Editar Cliente").assertExists()
        fill("Teléfono", "0999")
        rule.onNodeWithText("Guardar").performClick()
        waitFor("Tel: 0999 | Doc/RUC: 456")
        assertEquals(listOf("0981", "0999"), clientes().map { it.telefono })
    }

    @Test
    fun deletingInTheListAndInTheClientesCards() {
        guardarDosClientes()
        open("Listado de Clientes")
        waitFor("Beto Gómez")
        // Index 0 is Ana even though Beto was stored first, which the waitGone on her name
        // confirms.
        rule.onAllNodesWithContentDescription("Eliminar Cliente")[0].performClick()
        waitGone("Ana Pérez")
        assertEquals("Beto Gómez", clientes().single().nombreCompleto)

        open("Dashboard")
        // hasClickAction picks the dashboard card among the nodes that also read Clientes.
        rule.onNode(hasText("Clientes") and hasClickAction()).performClick()
        waitFor("Beto Gómez")
        rule.onNodeWithContentDescription("Eliminar Cliente").performClick()
        waitFor("No hay clientes registrados aún.")
        assertEquals(0, clientes().size)
    }

    @Test
    fun alquilarPreselectsTheFirstClientOrClienteGeneral() {
        runBlocking { db.canchaDao().insertarCancha(CanchaEntity(numeroCancha = 1, nombre = "Central", precioBaseHora = 50000.0)) }
        open("Gestión de Reservas")
        waitFor("Alquilar")
        rule.onNodeWithText("Alquilar").performClick()
        rule.onNodeWithText("Registrar").performClick()
        waitFor("¡Alquiler registrado con éxito!")
        assertEquals("Cliente General", now(db.reservaDao().obtenerReservas()).single().clienteNombre)

        guardarDosClientes()
        open("Listado de Clientes")
        waitFor("Beto Gómez")
        open("Gestión de Reservas")
        rule.onNodeWithText("Alquilar").performClick()
        rule.onNodeWithText("Cliente: Ana Pérez").assertExists()
    }
}
