/*
 * Compose screens for courts: a form that parses number and hourly price and passes them to
 * onGuardar, a rate editor with one price field per court that saves through
 * viewModel.guardarCancha, and a read-only list with formatted prices. None holds court data of
 * its own beyond typed text; courts come in as listaCanchas, so a saved change shows only once the
 * caller passes a new list.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.CanchaEntity

@Composable
fun PantallaAgregarCancha(modifier: Modifier = Modifier, onGuardar: (numero: Int, nombre: String, precio: Double) -> Unit) {
    // The fields are never cleared here; what follows a save, such as changing screens, is up to
    // the caller.
    var numeroInput by remember { mutableStateOf("") }
    var nombreInput by remember { mutableStateOf("") }
    var precioInput by remember { mutableStateOf("") }
    Column(modifier = modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Nueva Cancha", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(value = numeroInput, onValueChange = { numeroInput = it }, label = { Text("Número de Cancha") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(value = nombreInput, onValueChange = { nombreInput = it }, label = { Text("Nombre") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(value = precioInput, onValueChange = { precioInput = it }, label = { Text("Precio por Hora (₲)") }, modifier = Modifier.fillMaxWidth())
        // A number or price that doesn't parse saves nothing.
        Button(onClick = {
            val numero = numeroInput.toIntOrNull()
            val precio = precioInput.toDoubleOrNull()
            if (numero != null && precio != null) onGuardar(numero, nombreInput, precio)
        }) { Text("Guardar") }
    }
}

@Composable
fun PantallaConfiguracion(modifier: Modifier = Modifier, listaCanchas: List<CanchaEntity>, viewModel: AlquilerViewModel) {
    LazyColumn(modifier = modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Tarifas por Hora", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) }
        // Each row keeps its own remembered text under its key; stripTrailingZeros with
        // toPlainString shows 50000.0 as "50000", not "50000.0" or "5E+4", the text CanchasTest
        // looks for.
        items(listaCanchas, key = { it.id }) { cancha ->
            // Keyed on the stored price, so the field shows it again once it is saved.
            var precioInput by remember(cancha.precioBaseHora) { mutableStateOf(cancha.precioBaseHora.toBigDecimal().stripTrailingZeros().toPlainString()) }
            ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Cancha #${cancha.numeroCancha}: ${cancha.nombre}", fontWeight = FontWeight.Bold)
                    OutlinedTextField(value = precioInput, onValueChange = { precioInput = it }, label = { Text("Precio por Hora (₲)") }, modifier = Modifier.fillMaxWidth())
                    // Saves the row's own id, number and name with only the new price; text that
                    // does not parse, such as an empty field, saves nothing and stays as typed.
                    Button(onClick = {
                        precioInput.toDoubleOrNull()?.let { viewModel.guardarCancha(cancha.id, cancha.numeroCancha, cancha.nombre, it) }
                    }) { Text("Guardar Tarifa") }
                }
            }
        }
    }
}

@Composable
fun PantallaListadoCanchas(modifier: Modifier = Modifier, listaCanchas: List<CanchaEntity>, viewModel: AlquilerViewModel) {
    Column(modifier = modifier.fillMaxSize().padding(16.dp)) {
        Text("Canchas Registradas", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(12.dp))
        if (listaCanchas.isEmpty()) {
            Text("No hay canchas registradas.")
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Keyed by id, so each card stays tied to its court as the list changes.
                items(listaCanchas, key = { it.id }) { cancha ->
                    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text("Cancha #${cancha.numeroCancha}: ${cancha.nombre}", fontWeight = FontWeight.Bold)
                            // Same grouping as the history screen: 60000.0 shows as 60,000 in an
                            // English default locale.
                            Text("Precio: ₲ ${"%,.0f".format(cancha.precioBaseHora)} / hora", color = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
            }
        }
    }
}
