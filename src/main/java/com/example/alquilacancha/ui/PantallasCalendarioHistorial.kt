/*
 * Two read-only Compose views over the lists the caller passes in. The calendar filters
 * reservations by court and by a typed date string and lists each court's bookings in start-time
 * order, or Libre; the history sums amounts by payment state and by court, then appends the shared
 * reservation rows from reservaItems, whose actions go through the view model. Both recompute
 * everything from the lists on each recomposition and keep no copies.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ReservationEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun PantallaCalendario(modifier: Modifier = Modifier, listaCanchas: List<CanchaEntity>, listaReservas: List<ReservationEntity>, viewModel: AlquilerViewModel) {
    // Typed as yyyy-MM-dd, the form the reservations store; today at first.
    var fecha by remember { mutableStateOf(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())) }
    Column(modifier = modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(value = fecha, onValueChange = { fecha = it }, label = { Text("Fecha (yyyy-MM-dd)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(listaCanchas, key = { it.id }) { cancha ->
                val delDia = listaReservas.filter { it.canchaId == cancha.id && it.date == fecha }.sortedBy { it.horaInicio }
                ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Cancha #${cancha.numeroCancha}: ${cancha.nombre}", fontWeight = FontWeight.Bold)
                        // A partly typed date matches no reservation, so every court shows Libre
                        // until the date is complete.
                        if (delDia.isEmpty()) Text("Libre")
                        delDia.forEach { r -> Text("${r.horaInicio} - ${r.horaFin}: ${r.clienteNombre} (${r.estadoPago})") }
                    }
                }
            }
        }
    }
}

@Composable
fun PantallaHistorial(modifier: Modifier = Modifier, listaCanchas: List<CanchaEntity>, listaReservas: List<ReservationEntity>, viewModel: AlquilerViewModel) {
    val context = LocalContext.current
    // The State handed to reservaItems always holds the list from the latest composition, even if
    // something captured it earlier.
    val reservasState = rememberUpdatedState(listaReservas)
    // Only the exact strings Pagado and Pendiente are summed, so any other state counts in the
    // total but in neither sum; 100000 and 60000 paid with 50000 pending give 160000 and 50000.
    val pagado = listaReservas.filter { it.estadoPago == "Pagado" }.sumOf { it.precioTotalPYG }
    val pendiente = listaReservas.filter { it.estadoPago == "Pendiente" }.sumOf { it.precioTotalPYG }
    LazyColumn(modifier = modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Total de reservas: ${listaReservas.size}", fontWeight = FontWeight.Bold)
                    // "%,.0f" rounds to whole guaraníes and groups thousands by the default
                    // locale, so 160000.0 prints as 160,000 or 160.000.
                    Text("Pagado: ₲ ${"%,.0f".format(pagado)}")
                    Text("Pendiente: ₲ ${"%,.0f".format(pendiente)}")
                    // Each court filters the whole list, so a reservation whose canchaId matches
                    // no listed court counts above but under no court.
                    listaCanchas.forEach { cancha ->
                        val deCancha = listaReservas.filter { it.canchaId == cancha.id }
                        Text("Cancha #${cancha.numeroCancha}: ${deCancha.size} reservas, ₲ ${"%,.0f".format(deCancha.sumOf { it.precioTotalPYG })}")
                    }
                }
            }
        }
        // reservaItems returns a function of the list scope, applied here so its rows follow the
        // summary card in the same scrolling list.
        reservaItems(reservasState, context, viewModel)(this)
    }
}
