/*
 * Compose screen for paddles: a three-field form adds a PaletaEntity through the view model, and
 * the list collected from viewModel.paletas shows each paddle with a maintenance switch and a sell
 * button. Every change goes to the view model as a whole copied entity, and the list on screen
 * changes only when the collected flow emits again, never from local edits. The form text lives in
 * remembered state, so it survives recomposition but not leaving this screen.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.PaletaEntity

@Composable
fun PantallaPaletas(modifier: Modifier = Modifier, viewModel: AlquilerViewModel) {
    // collectAsState with no initial value needs a StateFlow, so its current value is shown on the
    // first frame and each new list recomposes the screen.
    val paletas by viewModel.paletas.collectAsState()
    var numeroInput by remember { mutableStateOf("") }
    var marcaInput by remember { mutableStateOf("") }
    var cantidadInput by remember { mutableStateOf("") }
    Column(modifier = modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Nueva Paleta", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(value = numeroInput, onValueChange = { numeroInput = it }, label = { Text("Número") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(value = marcaInput, onValueChange = { marcaInput = it }, label = { Text("Marca") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(value = cantidadInput, onValueChange = { cantidadInput = it }, label = { Text("Cantidad") }, modifier = Modifier.fillMaxWidth())
        // A number or quantity that doesn't parse adds nothing.
        Button(onClick = {
            val numero = numeroInput.toIntOrNull()
            val cantidad = cantidadInput.toIntOrNull()
            if (numero != null && cantidad != null) {
                // Only the two numeric fields are checked and the brand is taken as typed; for
                // example number "3" and quantity "10" add paddle 3 with 10 available, while
                // quantity "diez" adds nothing.
                viewModel.insertarPaleta(PaletaEntity(numeroPaleta = numero, marca = marcaInput, cantidadDisponibles = cantidad))
                // Fields are cleared only after an insert call, so a rejected entry stays on
                // screen for correction.
                numeroInput = ""; marcaInput = ""; cantidadInput = ""
            }
        }) { Text("Agregar Paleta") }
        // weight(1f) makes the list take the space under the form and scroll inside it, keeping
        // the form on screen.
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(paletas, key = { it.id }) { paleta ->
                ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text("Paleta #${paleta.numeroPaleta}: ${paleta.marca}", fontWeight = FontWeight.Bold)
                            Text("Disponibles: ${paleta.cantidadDisponibles}")
                            Text("Mantenimiento: ${if (paleta.enMantenimiento) "Sí" else "No"}")
                        }
                        // The switch shows the stored flag, not local state, so it flips only
                        // after the update reaches the database and the flow emits again.
                        Switch(checked = paleta.enMantenimiento, onCheckedChange = { viewModel.actualizarPaleta(paleta.copy(enMantenimiento = it)) })
                        // Sold one at a time, never below 0 and not while in maintenance.
                        Button(
                            onClick = { viewModel.actualizarPaleta(paleta.copy(cantidadDisponibles = paleta.cantidadDisponibles - 1)) },
                            enabled = !paleta.enMantenimiento && paleta.cantidadDisponibles > 0
                        ) { Text("Vender") }
                    }
                }
            }
        }
    }
}
