/*
 * Callback that stores its fixed hour count i into duracionHoras when invoked.
 */
package com.example.alquilacancha.ui

import androidx.compose.runtime.MutableState

private class SetDuracionHoras(
    private val i: Int,
    private val duracionHoras: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        duracionHoras.value = i
    }
}
