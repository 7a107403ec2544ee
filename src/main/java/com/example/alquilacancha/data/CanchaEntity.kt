/*
 * Room row for a numbered, named cancha and its hourly base price.
 */
package com.example.alquilacancha.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "canchas")
data class CanchaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val numeroCancha: Int,
    val nombre: String,
    val precioBaseHora: Double
)
