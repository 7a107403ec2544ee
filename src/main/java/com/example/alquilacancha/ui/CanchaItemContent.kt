/*
 * Shows the item at an index as an elevated card, passing the same shared state holders to each
 * CanchaCardContent it builds.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity

class CanchaItemContent(
    private val items: List<CanchaEntity>,
    private val listaClientes: State<List<ClienteEntity>>,
    private val canchaSeleccionada: MutableState<CanchaEntity?>,
    private val clienteSeleccionadoNombre: MutableState<String?>,
    private val mensajeFeedback: MutableState<String?>
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items; an index past the end throws.
        val cancha = items[index]
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp)
        ) {
            // with supplies the CanchaCardContent receiver, and the card's ColumnScope lambda
            // supplies the other receiver that Content needs; a fresh instance is built on each
            // composition.
            with(CanchaCardContent(cancha, listaClientes, canchaSeleccionada, clienteSeleccionadoNombre, mensajeFeedback)) {
                Content()
            }
        }
    }
}
