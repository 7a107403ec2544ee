/*
 * Room access to the reservas table: it inserts or replaces rows, deletes them, streams all rows
 * by date then start time, and counts overlapping bookings.
 */
package com.example.alquilacancha.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ReservationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarReserva(reservation: ReservationEntity)

    @Delete
    suspend fun eliminarReserva(reservation: ReservationEntity)

    /**
     * The date and time columns are strings, so sorting is textual.
     */
    @Query("SELECT * FROM reservas ORDER BY date ASC, horaInicio ASC")
    fun obtenerReservas(): Flow<List<ReservationEntity>>

    // Cuenta las reservas de la misma cancha y fecha cuyo horario se solapa con el indicado
    @Query("SELECT COUNT(*) FROM reservas WHERE canchaId = :canchaId AND date = :date AND (:horaInicio < horaFin AND :horaFin > horaInicio)")
    suspend fun contarSolapamientos(canchaId: Long, date: String, horaInicio: String, horaFin: String): Int
}
