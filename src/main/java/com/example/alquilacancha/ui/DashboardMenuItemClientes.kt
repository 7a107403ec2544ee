/*
 * Drawer entry action for the client list: invoking it sets the shared screen name, then launches
 * the drawer's close animation without waiting for it.
 */
package com.example.alquilacancha.ui

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drawer menu action: switches to the screen and closes the drawer.
private class DashboardMenuItemClientes(
    private val scope: CoroutineScope,
    private val currentScreen: MutableState<String>,
    private val drawerState: DrawerState
) : Function0<Unit> {
    override fun invoke() {
        // The state write comes before the launch, so the next recomposition can already show the
        // new screen while the drawer slides shut.
        currentScreen.value = "Clientes"
        // Suspending close() needs a coroutine, and launching it keeps this click handler from
        // blocking.
        scope.launch { drawerState.close() }
    }
}
