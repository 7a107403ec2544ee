/*
 * Callback that sets the payment state to the literal "Pendiente" each time it runs.
 */
package com.example.alquilacancha.ui

import androidx.compose.runtime.MutableState

private class SetEstadoPendiente(
    private val estadoPagoSeleccionado: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        estadoPagoSeleccionado.value = "Pendiente"
    }
}
