/*
 * Room database over the four entity tables that hands out their DAOs, built once per process so
 * every caller shares one instance.
 */
package com.example.alquilacancha.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [CanchaEntity::class, ClienteEntity::class, ReservationEntity::class, PaletaEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun reservaDao(): ReservationDao
    abstract fun canchaDao(): CanchaDao
    abstract fun clienteDao(): ClienteDao
    abstract fun paletaDao(): PaletaDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Checked again inside the lock, so threads racing past the first check still
                // build only one database; the application context keeps no activity alive.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "alquilacancha.db")
                    .build().also { instance = it }
            }
    }
}
