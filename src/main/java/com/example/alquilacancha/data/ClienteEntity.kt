/*
 * Room entity for the clientes table, holding three text fields and an id that Room generates when
 * left at 0.
 */
package com.example.alquilacancha.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "clientes")
data class ClienteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nombreCompleto: String,
    val telefono: String,
    val cedulaRuc: String
)
