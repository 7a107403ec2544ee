/*
 * Selects a field, preselects the first client (or a default name) and clears any earlier feedback
 * message.
 */
package com.example.alquilacancha.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity

class SeleccionarCanchaAction (private  val cancha: CanchaEntity, private val canchaSeleccionada: MutableState<CanchaEntity?>, private val listaClientes: State<List<ClienteEntity>>, private val clienteSeleccionadoNombre: MutableState<String?>, private val mensajeFeedback: MutableState<String?>): () -> Unit {
    override fun invoke(){
        canchaSeleccionada.value = cancha
        // With an empty client list this falls back to "Cliente General".
        clienteSeleccionadoNombre.value = listaClientes.value.firstOrNull()?.nombreCompleto ?: "Cliente General"
        mensajeFeedback.value = null
    }
}
