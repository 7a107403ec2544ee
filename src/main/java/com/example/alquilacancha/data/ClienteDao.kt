/*
 * Room access to the clientes table: suspending insert and delete, and a Flow of all clients
 * sorted by full name that emits again after each change.
 */
package com.example.alquilacancha.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ClienteDao {
    /**
     * REPLACE overwrites a row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarCliente(cliente: ClienteEntity)

    @Delete
    suspend fun eliminarCliente(cliente: ClienteEntity)

    @Query("SELECT * FROM clientes ORDER BY nombreCompleto ASC")
    fun obtenerClientes(): Flow<List<ClienteEntity>>
}
