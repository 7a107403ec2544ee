/*
 * Stateless Compose screen that lists clients as cards and reports taps upward: the add button,
 * and each card's edit and delete icons, call the caller's callbacks with the matching
 * ClienteEntity. It keeps no state and writes nothing to the database, so what it shows changes
 * only when the caller passes a new list. An empty list shows a placeholder text in place of the
 * LazyColumn.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.ClienteEntity

@Composable
fun PantallaListadoClientes(
    modifier: Modifier = Modifier,
    listaClientes: List<ClienteEntity>,
    onAgregar: () -> Unit,
    onEditar: (ClienteEntity) -> Unit,
    onEliminar: (ClienteEntity) -> Unit
) {
    Column(modifier = modifier.fillMaxSize().padding(16.dp)) {
        // SpaceBetween pushes the title to the left edge and the add button to the right.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Clientes Registrados", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Button(onClick = onAgregar, shape = RoundedCornerShape(8.dp)) { Icon(Icons.Default.Add, contentDescription = "Nuevo Cliente") }
        }
        Spacer(Modifier.height(12.dp))
        if (listaClientes.isEmpty()) {
            Text("No hay clientes registrados aún.")
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Keyed by id so rows keep their identity when the list reorders or a client is
                // deleted; LazyColumn throws if two items share a key.
                items(listaClientes, key = { it.id }) { cliente ->
                    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) gives the text whatever width the two icon buttons leave,
                            // so long names wrap instead of pushing the icons off the row.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(cliente.nombreCompleto, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                                Text("Tel: ${cliente.telefono} | Doc/RUC: ${cliente.cedulaRuc}", style = MaterialTheme.typography.bodyMedium)
                            }
                            // Each lambda captures this row's cliente, so the callback gets the
                            // exact entity shown, not one looked up by position.
                            IconButton(onClick = { onEditar(cliente) }) { Icon(Icons.Default.Edit, contentDescription = "Editar Cliente") }
                            IconButton(onClick = { onEliminar(cliente) }) { Icon(Icons.Default.Delete, contentDescription = "Eliminar Cliente") }
                        }
                    }
                }
            }
        }
    }
}
