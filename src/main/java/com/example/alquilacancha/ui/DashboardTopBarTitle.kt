/*
 * Composable lambda object for a top bar title; reading currentScreen.value inside invoke makes
 * the title recompose whenever that state changes.
 */
package com.example.alquilacancha.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Top bar title: the name of the current screen.
class DashboardTopBarTitle(private val currentScreen: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(currentScreen.value)
    }
}
