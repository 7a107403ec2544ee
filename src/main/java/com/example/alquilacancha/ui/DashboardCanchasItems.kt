/*
 * Adds one lazy list item per cancha to a lazy list. It reads the cancha list once and shares it
 * with a single CanchaItemContent, which draws each item by index. The client list, the selection
 * states and the feedback message are passed through to that content unchanged.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity

class DashboardCanchasItems(
    private val listaCanchas: State<List<CanchaEntity>>,
    private val listaClientes: State<List<ClienteEntity>>,
    private val canchaSeleccionada: MutableState<CanchaEntity?>,
    private val clienteSeleccionadoNombre: MutableState<String?>,
    private val mensajeFeedback: MutableState<String?>,
): Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumnScope: LazyListScope,
    ) {
        // Reading the state once keeps the count, content type and item content on the same list.
        // For example, 3 canchas give indices 0 to 2.
        val cachedCanchas = listaCanchas.value
        val canchaItemContent = CanchaItemContent(
                cachedCanchas,
                listaClientes,
                canchaSeleccionada,
                clienteSeleccionadoNombre,
                mensajeFeedback
            )
        lazyColumnScope.items(
            count = cachedCanchas.size,
            key = null,
            contentType = ItemContentTypeLambda(DefaultItemContentType, cachedCanchas),
            itemContent = { index -> with(canchaItemContent) { Content(index) } }
        )
    }

}
