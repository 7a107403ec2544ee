/*
 * Builds the dashboard's Material 3 top bar from three parts: a title built from the shared
 * currentScreen state, a navigation icon given the coroutine scope and drawer state, and a
 * container color taken from the theme.
 */
package com.example.alquilacancha.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * TopAppBar is marked experimental in Material 3, so it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DashboardTopBar(private  val currentScreen: MutableState<String>, private val scope: CoroutineScope, private val drawerState: DrawerState): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBar(title = DashboardTopBarTitle(currentScreen= currentScreen), navigationIcon = DashboardTopBarNavigation(scope =scope, drawerState =drawerState), colors = topBarColors())
    }
    companion object{
        // Only the container color is overridden; the rest keep the Material defaults.
        @Composable
        private fun topBarColors(): TopAppBarColors {
            // The color is read inside a composable because MaterialTheme.colorScheme comes from
            // the composition.
            return TopAppBarDefaults.topAppBarColors(
                containerColor =MaterialTheme.colorScheme.surfaceVariant
            )
        }
    }
}
