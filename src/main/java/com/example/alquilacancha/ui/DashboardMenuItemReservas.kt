/*
 * Drawer entry action for reservation management: it sets the shared screen name that drives what
 * is shown, then closes the drawer in a coroutine of the given scope.
 */
package com.example.alquilacancha.ui

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drawer menu action: switches to the screen and closes the drawer.
private class DashboardMenuItemReservas(
    private val scope: CoroutineScope,
    private val currentScreen: MutableState<String>,
    private val drawerState: DrawerState
) : Function0<Unit> {
    override fun invoke() {
        // The screen changes before the drawer starts closing, and the launched close never delays
        // this assignment.
        currentScreen.value = "Gestión de Reservas"
        scope.launch { drawerState.close() }
    }
}
