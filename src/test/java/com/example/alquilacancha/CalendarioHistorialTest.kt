/*
 * Checks the calendar and history screens against three reservations put straight into Room before
 * each test: two today on court 1 and one on a fixed future date on court 2. The calendar test
 * checks start-time order and the Libre placeholder by on-screen position, then switches date; the
 * history test checks sums and how they change after a cancellation.
 */
package com.example.alquilacancha

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ReservationEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarioHistorialTest : AppTest() {
    /**
     * Formatted like the calendar's starting date, so today's reservations are the ones it shows
     * first.
     */
    private val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    /**
     * Builds expected money text with the screens' own format, so the checks hold in any default
     * locale.
     */
    private fun gs(monto: Double) = "₲ ${"%,.0f".format(monto)}"

    @Before
    fun reservasEnDosCanchasYDosFechas() = runBlocking {
        db.canchaDao().insertarCancha(CanchaEntity(numeroCancha = 1, nombre = "Central", precioBaseHora = 50000.0))
        db.canchaDao().insertarCancha(CanchaEntity(numeroCancha = 2, nombre = "Norte", precioBaseHora = 60000.0))
        // The list comes sorted by court number, so destructuring gives Central's generated id
        // first, then Norte's.
        val (central, norte) = now(db.canchaDao().obtenerCanchas()).map { it.id }
        fun reserva(cancha: Long, date: String, inicio: String, fin: String, cliente: String, precio: Double, estado: String) =
            ReservationEntity(canchaId = cancha, courtName = "C$cancha", clienteNombre = cliente, date = date, horaInicio = inicio,
                horaFin = fin, incluyePaletas = false, incluyePelotas = false, precioTotalPYG = precio, estadoPago = estado)
        db.reservaDao().insertarReserva(reserva(central, hoy, "18:00", "20:00", "Ana", 100000.0, "Pagado"))
        // Beto is inserted after Ana but starts earlier, so the calendar's order can only come
        // from sorting.
        db.reservaDao().insertarReserva(reserva(central, hoy, "09:00", "10:00", "Beto", 50000.0, "Pendiente"))
        db.reservaDao().insertarReserva(reserva(norte, "2030-01-01", "10:00", "11:00", "Carla", 60000.0, "Pagado"))
    }

    @Test
    fun calendarShowsTheChosenDateCourtByCourt() {
        open("Calendario")
        waitFor("09:00 - 10:00: Beto (Pendiente)")
        // Top edges in root coordinates: a smaller top means higher on screen.
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("09:00 - 10:00: Beto (Pendiente)") < top("18:00 - 20:00: Ana (Pagado)"))
        // Libre belongs to Norte, which has nothing today, and its card follows Central's.
        assertTrue(top("18:00 - 20:00: Ana (Pagado)") < top("Libre"))
        // The date field is the only text input on this screen.
        rule.onNode(hasSetTextAction()).performTextReplacement("2030-01-01")
        waitFor("10:00 - 11:00: Carla (Pagado)")
        rule.onNodeWithText("Libre").assertExists()
        rule.onNodeWithText("18:00 - 20:00: Ana (Pagado)").assertDoesNotExist()
    }

    @Test
    fun historyCountsAndSumsAndFollowsACancel() {
        open("Historial y Estadísticas")
        waitFor("Total de reservas: 3")
        // Pagado is 100000 + 60000 = 160000, Pendiente is Beto's 50000, and court 1 holds 100000 +
        // 50000 = 150000.
        rule.onNodeWithText("Pagado: ${gs(160000.0)}").assertExists()
        rule.onNodeWithText("Pendiente: ${gs(50000.0)}").assertExists()
        rule.onNodeWithText("Cancha #1: 2 reservas, ${gs(150000.0)}").assertExists()
        rule.onNodeWithText("Cancha #2: 1 reservas, ${gs(60000.0)}").assertExists()

        // The expected totals show the first cancel button is Beto's pending one: court 1 drops to
        // Ana's 100000 and Pendiente to 0.
        rule.onAllNodesWithText("Cancelar Reserva")[0].performClick()
        waitFor("Total de reservas: 2")
        rule.onNodeWithText("Pendiente: ${gs(0.0)}").assertExists()
        rule.onNodeWithText("Cancha #1: 1 reservas, ${gs(100000.0)}").assertExists()
    }
}
