/*
 * Shows a bold "Accesos Directos" heading above two buttons set side by side. Each button writes a
 * fixed screen name into the shared currentScreen state that the class receives, so a press
 * changes whatever view reads that state.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class DashboardQuickAccess (private val currentScreen: MutableState<String>) {
    @Composable
    operator fun invoke(columnScope: ColumnScope){
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = spacing(),  horizontalAlignment = Alignment.Start){
            Text(text = "Accesos Directos", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top){
                // The value written is the screen's full name, not the button label: pressing
                // "Reservas" sets currentScreen to "Gestión de Reservas". The outlined "Clientes"
                // button writes its own label.
                Button({ currentScreen.value = "Gestión de Reservas" }, content = { Text("Reservas") })
                OutlinedButton({ currentScreen.value = "Clientes" }, content = { Text("Clientes") })
            }
        }
    }
    companion object{
        /**
         * Gives the column its 8 dp vertical gap. spacedBy returns HorizontalOrVertical, so the
         * same value would also suit a row.
         */
        private fun spacing(): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(8.dp)
    }
}
