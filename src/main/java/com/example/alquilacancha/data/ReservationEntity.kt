/*
 * Room entity for the reservas table, storing one court booking with its time range, extras, total
 * price and payment state.
 */
package com.example.alquilacancha.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reservas")
data class ReservationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val canchaId: Long,
    val courtName: String,
    val clienteNombre: String = "Cliente General",
    val date: String,
    val horaInicio: String,
    val horaFin: String,
    val incluyePaletas: Boolean,
    val incluyePelotas: Boolean,
    val precioTotalPYG: Double,
    val estadoPago: String = "Pagado",
    val timestampCreacion: Long = System.currentTimeMillis()
)
