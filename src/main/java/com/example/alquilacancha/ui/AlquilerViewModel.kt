/*
 * Exposes the app's courts, clients, reservations and paddles to the UI as live lists read from
 * the Room database, and turns UI actions into database writes. Each write is launched in the
 * ViewModel's coroutine scope and returns nothing, so the screens see the result only when the
 * matching StateFlow emits the changed table. Booking a rental is the one multi-step path: it
 * derives the end hour, counts overlapping reservations under a mutex, prices the rental, inserts
 * it and reports back through a callback.
 */
package com.example.alquilacancha.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alquilacancha.data.AppDatabase
import com.example.alquilacancha.data.CanchaDao
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteDao
import com.example.alquilacancha.data.ClienteEntity
import com.example.alquilacancha.data.PaletaEntity
import com.example.alquilacancha.data.ReservationDao
import com.example.alquilacancha.data.ReservationEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AlquilerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * One database instance supplies all four DAOs below.
     */
    private val database = AppDatabase.getDatabase(application)

    private val reservationDao = database.reservaDao()
    private val canchaDao = database.canchaDao()
    private val clienteDao = database.clienteDao()
    private val paletaDao = database.paletaDao()
    /**
     * Shared by every intentarAlquilar call in this ViewModel, so the overlap check and the insert
     * run as one step per request.
     */
    private val alquilerMutex = Mutex()

    // ==========================================================
    // CONSULTAS A LA BASE DE DATOS (Conectadas en tiempo real)
    // ==========================================================

    val canchas: StateFlow<List<CanchaEntity>> = canchaDao.obtenerCanchas()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Like canchas, each list starts empty and keeps its upstream query collected for 5 seconds
     * after the last subscriber leaves, so a quick screen rotation does not restart the query.
     */
    val clientes: StateFlow<List<ClienteEntity>> = clienteDao.obtenerClientes()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val reservas: StateFlow<List<ReservationEntity>> = reservationDao.obtenerReservas()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val paletas: StateFlow<List<PaletaEntity>> = paletaDao.obtenerPaletas()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ==========================================================
    // FUNCIONES DE GUARDADO / INSERCIÓN
    // ==========================================================

    fun guardarCancha(id: Long = 0, numero: Int, nombre: String, precio: Double) {
        // Runs asynchronously; a caller that needs the saved court must wait for canchas to emit
        // it.
        viewModelScope.launch {
            canchaDao.insertarCancha(
                CanchaEntity(
                    id = id,
                    numeroCancha = numero,
                    nombre = nombre,
                    precioBaseHora = precio
                )
            )
        }
    }

    fun guardarCliente(id: Long = 0, nombre: String, telefono: String, documento: String) {
        // The id defaults to 0, as it does in guardarCancha.
        viewModelScope.launch {
            clienteDao.insertarCliente(
                ClienteEntity(id = id, nombreCompleto = nombre, telefono = telefono, cedulaRuc = documento)
            )
        }
    }

    fun eliminarCliente(cliente: ClienteEntity) {
        viewModelScope.launch {
            clienteDao.eliminarCliente(cliente)
        }
    }

    fun insertarPaleta(paleta: PaletaEntity) {
        viewModelScope.launch {
            paletaDao.insertarPaleta(paleta)
        }
    }

    fun actualizarPaleta(paleta: PaletaEntity) {
        viewModelScope.launch {
            paletaDao.actualizarPaleta(paleta)
        }
    }

    // Registra el alquiler solo si el rango horario no choca con otra reserva
    fun intentarAlquilar(
        canchaId: Long,
        courtName: String,
        clienteNombre: String,
        date: String,
        horaInicio: String,
        duracionHoras: Int,
        incluyePaletas: Boolean,
        incluyePelotas: Boolean,
        precioBaseHora: Double,
        estadoPago: String,
        onResultado: (Boolean, String) -> Unit
    ) {
        // The callback runs inside this coroutine after the database work, not before
        // intentarAlquilar returns.
        viewModelScope.launch {
            // Calculamos dinámicamente la hora_fin
            val horaInicioInt = horaInicio.substring(0, 2).toInt()
            // Only the hour is read, so the end time always falls on the hour: horaInicio "09:00"
            // with duracionHoras 2 gives 9 + 2 = 11 and horaFin "11:00". horaInicio must begin
            // with two digits, otherwise substring or toInt throws before any query runs.
            val horaFinInt = horaInicioInt + duracionHoras
            val horaFin = String.format("%02d:00", horaFinInt)

            // One request at a time, so each overlap count sees every insert made before it.
            alquilerMutex.withLock {
                // Contamos las reservas de la cancha que se solapan con el rango pedido
                val solapamientos = reservationDao.contarSolapamientos(canchaId, date, horaInicio, horaFin)

                // Any overlap at all rejects the request and nothing is written.
                if (solapamientos > 0) {
                    onResultado(false, "El rango seleccionado choca con otra reserva.")
                } else {
                    // Cálculo del precio total según las reglas de negocio
                    var costoTotal = precioBaseHora * duracionHoras
                    // Extras are charged per hour on top of the base rate: with a base of 80000
                    // for 2 hours plus paddles and balls, the total is 160000 + 40000 + 20000 =
                    // 220000.
                    if (incluyePaletas) costoTotal += 20000.0 * duracionHoras
                    if (incluyePelotas) costoTotal += 10000.0 * duracionHoras

                    val nuevaReserva = ReservationEntity(
                        canchaId = canchaId,
                        courtName = courtName,
                        clienteNombre = clienteNombre,
                        date = date,
                        horaInicio = horaInicio,
                        horaFin = horaFin,
                        incluyePaletas = incluyePaletas,
                        incluyePelotas = incluyePelotas,
                        precioTotalPYG = costoTotal,
                        estadoPago = estadoPago
                    )

                    // The insert happens while the lock is still held, so the next request's
                    // overlap count already includes this reservation.
                    reservationDao.insertarReserva(nuevaReserva)
                    onResultado(true, "¡Alquiler registrado con éxito!")
                }
            }
        }
    }

    /**
     * Deletes the reservation and frees its time range, so later overlap checks for that court no
     * longer count it.
     */
    fun cancelarReserva(reserva: ReservationEntity) {
        viewModelScope.launch {
            reservationDao.eliminarReserva(reserva)
        }
    }
}
