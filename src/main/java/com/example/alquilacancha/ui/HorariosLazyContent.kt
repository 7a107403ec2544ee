/*
 * Builds a lazy list with one row per entry in horariosDisponibles. Each row is marked occupied
 * when a reservation matches this court, the selected date and that start hour. Because the
 * reservations, date and selected hour are read as state inside each row, the rows recompose when
 * any of them changes. Choosing a free row writes its hour into horaSeleccionada, which highlights
 * that row and checks its radio button.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ReservationEntity

/**
 * Holds state objects rather than plain values, so each composed row reads the current
 * reservations, date and hour.
 */
class HorariosLazyContent(
    private val horariosDisponibles: List<String>,
    private val listaReservas: State<List<ReservationEntity>>,
    private val cancha: CanchaEntity,
    private val fechaSeleccionada: MutableState<String>,
    private val horaSeleccionada: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // With key null, rows are identified by position in horariosDisponibles.
        lazyListScope.items(
            count = horariosDisponibles.size,
            key = null,
            contentType = { null },
            itemContent = { i ->
                val hora = horariosDisponibles[i]
                // A slot is taken if any reservation exists for this court, date and start time
                val ocupado = listaReservas.value.any { r ->
                    r.canchaId == cancha.id && r.date == fechaSeleccionada.value && r.horaInicio == hora
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = if (horaSeleccionada.value == hora) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // For example, an occupied "18:00" shows as "18:00 (Ocupado)" in the error
                        // colour.
                        Text(
                            text = (hora + if (ocupado) " (Ocupado)" else ""),
                            color = if (ocupado) MaterialTheme.colorScheme.error else LocalContentColor.current
                        )
                        // Selection depends only on horaSeleccionada, so an hour that was picked
                        // earlier stays shown as selected if it later becomes occupied.
                        RadioButton(
                            selected = horaSeleccionada.value == hora,
                            onClick = {
                                if (!ocupado) {
                                    // Other rows compare against this new value on recomposition,
                                    // so they lose their highlight and radio check.
                                    horaSeleccionada.value = hora
                                }
                            },
                            enabled = !ocupado
                        )
                    }
                }
            }
        )
    }
}
