/*
 * Room entity for the paletas table, recording a numbered brand's available count and a
 * maintenance flag that defaults to false.
 */
package com.example.alquilacancha.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "paletas")
data class PaletaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val numeroPaleta: Int,
    val marca: String,
    val cantidadDisponibles: Int,
    val enMantenimiento: Boolean = false
)
