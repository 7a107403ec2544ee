/*
 * Resets the client form to a blank new-client state and opens the client dialog. Being a
 * no-argument function, it can be passed anywhere a () -> Unit callback is expected.
 */
package com.example.alquilacancha.ui

import androidx.compose.runtime.MutableState
import com.example.alquilacancha.data.ClienteEntity

private class AbrirDialogoNuevoCliente(
    private val clienteEnEdicion: MutableState<ClienteEntity?>,
    private val nombreClienteInput: MutableState<String>,
    private val telefonoInput: MutableState<String>,
    private val documentoInput: MutableState<String>,
    private val mostrarDialogoABMCliente: MutableState<Boolean>,

): Function0<Unit> {
    override fun invoke() {
        clienteEnEdicion.value = null
        // Blanking all three inputs drops any text left from an earlier client.
        nombreClienteInput.value = ""
        telefonoInput.value = ""
        documentoInput.value = ""
        mostrarDialogoABMCliente.value = true
    }

}
