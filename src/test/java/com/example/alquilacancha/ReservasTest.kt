/*
 * Covers booking a cancha through the Alquilar dialog, cancelling from the Visor, and the overlap
 * query contarSolapamientos that guards against double booking. The UI tests seed canchas, clients
 * or reservations through the DAOs inside runBlocking, drive the screens with the inherited rule,
 * and then read reservations back through now(obtenerReservas()). The reserva helper builds rows
 * that differ only in cancha, date and times, which is all the overlap rules depend on.
 */
package com.example.alquilacancha

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity
import com.example.alquilacancha.data.ReservationEntity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReservasTest : AppTest() {
    private fun reserva(canchaId: Long, date: String, inicio: String, fin: String) =
        ReservationEntity(canchaId = canchaId, courtName = "Central", clienteNombre = "Ana", date = date, horaInicio = inicio,
            horaFin = fin, incluyePaletas = false, incluyePelotas = false, precioTotalPYG = 50000.0)

    @Test
    fun reservingStoresTheRowAndAnOverlapIsRefused() {
        runBlocking {
            db.canchaDao().insertarCancha(CanchaEntity(numeroCancha = 1, nombre = "Central", precioBaseHora = 50000.0))
            db.clienteDao().insertarCliente(ClienteEntity(nombreCompleto = "Ana Pérez", telefono = "0981", cedulaRuc = "123"))
        }
        // the dialog offers the hours from the current one (08:00 at the earliest) to 23:00 and picks the first
        val hora = maxOf(8, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        open("Gestión de Reservas")
        waitFor("Alquilar")
        rule.onNodeWithText("Alquilar").performClick()
        waitFor("Cliente: Ana Pérez")
        rule.onNodeWithText("Pendiente").performClick()
        // Picks a 2-hour duration, so horaFin lands two hours after the first offered slot.
        rule.onNodeWithText("2").performClick()
        rule.onNode(isToggleable() and hasAnySibling(hasText("Paletas", substring = true))).performClick()
        rule.onNodeWithText("Registrar").performClick()
        waitFor("¡Alquiler registrado con éxito!")
        val r = now(db.reservaDao().obtenerReservas()).single()
        assertEquals(listOf("Ana Pérez", "%02d:00".format(hora), "%02d:00".format(hora + 2), "Pendiente"),
            listOf(r.clienteNombre, r.horaInicio, r.horaFin, r.estadoPago))
        // Two hours at the 50,000 base make 100,000, so the remaining 40,000 is what the booking
        // adds with only the Paletas switch turned on.
        assertEquals(140000.0, r.precioTotalPYG, 0.0)

        rule.onNodeWithText("Alquilar").performClick()
        // The slot just booked now reads Ocupado, yet registering it again must fail with the
        // clash message and leave a single row.
        rule.onNodeWithText("%02d:00 (Ocupado)".format(hora)).assertExists()
        rule.onNodeWithText("Registrar").performClick()
        waitFor("El rango seleccionado choca con otra reserva.")
        assertEquals(1, now(db.reservaDao().obtenerReservas()).size)
    }

    @Test
    fun cancellingInVisorRemovesTheReservation() {
        runBlocking { db.reservaDao().insertarReserva(reserva(1, "2026-12-15", "18:00", "19:00")) }
        open("Visor de Alquileres")
        waitFor("Cliente: Ana")
        rule.onNodeWithText("Fecha: 2026-12-15, 18:00 - 19:00").assertExists()
        rule.onNodeWithText("Cancelar Reserva").performClick()
        waitFor("No hay reservas activas.")
        assertTrue(now(db.reservaDao().obtenerReservas()).isEmpty())
        // ShadowToast keeps the text of the latest Toast shown, so the confirmation can still be
        // checked after the card is gone.
        assertEquals("Reserva cancelada", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun overlapCountsOnlyARealOverlapOfTheSameCourtAndDate() = runBlocking {
        val dao = db.reservaDao()
        dao.insertarReserva(reserva(1, "2026-12-15", "10:00", "12:00"))
        // Ranges behave as half-open: 11:00-13:00 and 09:00-11:00 share an hour with 10:00-12:00
        // and count, while 12:00-14:00 and 08:00-10:00 only touch an end and do not.
        assertEquals(1, dao.contarSolapamientos(1, "2026-12-15", "11:00", "13:00"))
        assertEquals(1, dao.contarSolapamientos(1, "2026-12-15", "09:00", "11:00"))
        assertEquals(0, dao.contarSolapamientos(1, "2026-12-15", "12:00", "14:00"))
        assertEquals(0, dao.contarSolapamientos(1, "2026-12-15", "08:00", "10:00"))
        // A different cancha or a different date never clashes, even with identical times.
        assertEquals(0, dao.contarSolapamientos(2, "2026-12-15", "10:00", "12:00"))
        assertEquals(0, dao.contarSolapamientos(1, "2026-12-16", "10:00", "12:00"))
    }
}
