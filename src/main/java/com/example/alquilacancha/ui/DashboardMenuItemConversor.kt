/*
 * Drawer entry action for the currency converter: one call writes the screen name that readers of
 * currentScreen show, then hands the drawer's closing to the scope.
 */
package com.example.alquilacancha.ui

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drawer menu action: switches to the screen and closes the drawer.
private class DashboardMenuItemConversor(
    private val scope: CoroutineScope,
    private val currentScreen: MutableState<String>,
    private val drawerState: DrawerState
) : Function0<Unit> {
    override fun invoke() {
        currentScreen.value = "Conversor Multimoneda"
        // If scope is already cancelled, the drawer stays open, but the screen value has still
        // changed.
        scope.launch { drawerState.close() }
    }
}
