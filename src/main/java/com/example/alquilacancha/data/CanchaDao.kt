/*
 * Room access to the canchas table: a suspending insert, and a Flow that emits the full list
 * sorted by court number again after each change.
 */
package com.example.alquilacancha.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CanchaDao {
    /**
     * REPLACE overwrites a row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarCancha(cancha: CanchaEntity)

    @Query("SELECT * FROM canchas ORDER BY numeroCancha ASC")
    fun obtenerCanchas(): Flow<List<CanchaEntity>>
}
