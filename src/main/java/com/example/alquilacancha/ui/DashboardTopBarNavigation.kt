/*
 * Composable lambda object for a top app bar's navigation icon: a menu button that opens the
 * drawer.
 */
package com.example.alquilacancha.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Top bar navigation icon: a menu button that opens the drawer.
class DashboardTopBarNavigation(private val scope: CoroutineScope, private val drawerState: DrawerState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // open() suspends during the drawer animation, so the click only launches it in the shared
        // scope and returns at once.
        IconButton(onClick = { scope.launch { drawerState.open() } }) {
            // AppTest.open finds this button by this description, so changing the text breaks
            // those tests.
            Icon(Icons.Default.Menu, contentDescription = "Abrir Menú")
        }
    }
}
