/*
 * Room access to the paletas table: it inserts or replaces rows, updates them, and streams every
 * row sorted by numeroPaleta.
 */
package com.example.alquilacancha.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PaletaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarPaleta(paleta: PaletaEntity)

    @Update
    suspend fun actualizarPaleta(paleta: PaletaEntity)

    /**
     * The Flow emits the list again whenever the paletas table changes.
     */
    @Query("SELECT * FROM paletas ORDER BY numeroPaleta ASC")
    fun obtenerPaletas(): Flow<List<PaletaEntity>>
}
