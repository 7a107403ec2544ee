/*
 * Drawer entry action for the rental viewer: calling it writes the screen name into the shared
 * MutableState, which recomposes whatever reads it, then starts the drawer closing in the given
 * scope.
 */
package com.example.alquilacancha.ui

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drawer menu action: switches to the screen and closes the drawer.
private class DashboardMenuItemAlquileres(
    private val scope: CoroutineScope,
    private val currentScreen: MutableState<String>,
    private val drawerState: DrawerState
) : Function0<Unit> {
    override fun invoke() {
        // Set synchronously, so observers of currentScreen see the new screen even if closing
        // never runs.
        currentScreen.value = "Visor de Alquileres"
        scope.launch { drawerState.close() }
    }
}
