/*
 * Renders the app's main content area and picks one of five screens by matching the string held in
 * a shared screen state: a summary panel, the client directory, court booking, the reservation
 * list and a currency converter. DashboardScreenContent gets every value as a State or
 * MutableState handle owned by its caller. Reading .value during composition redraws the screen
 * when that value changes. Writing .value, as the new-client button, the amount field and the
 * currency buttons do, changes the caller's state directly. List bodies come from helpers that
 * return LazyListScope lambdas, which the screen passes as LazyColumn content.
 */
package com.example.alquilacancha.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.SportsTennis
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity
import com.example.alquilacancha.data.ReservationEntity
import com.example.alquilacancha.utils.Currency
import com.example.alquilacancha.utils.CurrencyConverter

/**
 * Holds no state of its own, since every parameter is a handle shared with the caller. Changes
 * made here, such as clearing the client inputs, are visible to any other code holding the same
 * handles. The instance is called like a function, passing in padding.
 */
class DashboardScreenContent(
    private val currentScreen: MutableState<String>,
    private val listaCanchas: State<List<CanchaEntity>>,
    private val listaClientes: State<List<ClienteEntity>>,
    private val canchaSeleccionada: MutableState<CanchaEntity?>,
    private val clienteSeleccionadoNombre: MutableState<String?>,
    private val mensajeFeedback: MutableState<String?>,
    private val clienteEnEdicion: MutableState<ClienteEntity?>,
    private val nombreClienteInput: MutableState<String>,
    private val telefonoInput: MutableState<String>,
    private val documentoInput: MutableState<String>,
    private val mostrarDialogoABMCliente: MutableState<Boolean>,
    private val viewModel: AlquilerViewModel,
    private val listaReservas: State<List<ReservationEntity>>,
    private val context: Context,
    private val montoInput: MutableState<String>,
    private val monedaSeleccionada: MutableState<Currency>
) {
    /**
     * Declared as an operator so callers can write DashboardScreenContent(...)(padding), the same
     * call style used for DashboardQuickAccess below. The caller's inner padding is applied first
     * and a fixed 16 dp margin is added inside it.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Matching is by exact string. Any value outside these five labels, including one
            // spelled without the accent, leaves the box empty.
            when (currentScreen.value) {
                "Dashboard" -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Text(
                            text = "Panel de Control Gerencial",
                            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
                        )

                        // Fila de Widgets Resumen (Tarjetas)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The value shown is the current list size, so the card updates
                            // whenever the court list emits a new value. An empty list shows 0.
                            WidgetCard(
                                modifier = Modifier.weight(1f),
                                titulo = "Canchas",
                                valor = listaCanchas.value.size.toString(),
                                icono = Icons.Default.SportsTennis,
                                colorFondo = Brush.horizontalGradient(listOf(Color(0xFF1B5E20), Color(0xFF4CAF50)))
                            )
                            WidgetCard(
                                modifier = Modifier.weight(1f),
                                titulo = "Clientes",
                                valor = listaClientes.value.size.toString(),
                                icono = Icons.Default.Group,
                                colorFondo = Brush.horizontalGradient(listOf(Color(0xFF0D47A1), Color(0xFF2196F3)))
                            )
                        }

                        // Cuadro Informativo Principal
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                        ) {
                            // DashboardQuickAccess gets the mutable screen handle, not just its
                            // value.
                            DashboardQuickAccess(currentScreen)(this)
                        }
                    }
                }
                "Clientes" -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Directorio de Clientes",
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Clears the client being edited and all three input fields before
                            // opening the dialog. Without this, the dialog would open with values
                            // left over from the last edit.
                            Button(
                                onClick = {
                                    clienteEnEdicion.value = null
                                    nombreClienteInput.value = ""
                                    telefonoInput.value = ""
                                    documentoInput.value = ""
                                    mostrarDialogoABMCliente.value = true
                                },
                                shape = RoundedCornerShape(8.dp),
                                content = { Icon(Icons.Default.Add, contentDescription = "Nuevo Cliente") }
                            )
                        }

                        Spacer(Modifier.height(12.dp))

                        if (listaClientes.value.isEmpty()) {
                            Text("No hay clientes registrados aún.")
                        } else {
                            // weight(1f) gives the list the height left after the header row and
                            // the spacer, so it scrolls inside the column instead of being
                            // measured with unbounded height.
                            LazyColumn(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                content = clienteItems(listaClientes, viewModel)
                            )
                        }
                    }
                }
                "Gestión de Reservas" -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = "Selecciona una Cancha para Alquilar:",
                            modifier = Modifier.padding(bottom = 12.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // An empty court list shows a message, so the items only run when there
                        // is at least one court.
                        if (listaCanchas.value.isEmpty()) {
                            Text("No hay canchas registradas.")
                        } else {
                            // Receives the mutable selection and feedback handles, so it can write
                            // the chosen court, client name and message that this column reads
                            // back.
                            LazyColumn(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                content = DashboardCanchasItems(listaCanchas, listaClientes, canchaSeleccionada, clienteSeleccionadoNombre, mensajeFeedback)
                            )
                        }

                        // Shown only while a message is set. The weight on the list above leaves
                        // room for this text under it.
                        if (mensajeFeedback.value != null) {
                            Spacer(Modifier.height(8.dp))
                            // The null check on the enclosing if guards this !!.
                            Text(
                                text = mensajeFeedback.value!!,
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
                "Visor de Alquileres" -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = "Alquileres Activos y Comprobantes:",
                            modifier = Modifier.padding(bottom = 12.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // An empty reservation list shows a message in place of the LazyColumn.
                        if (listaReservas.value.isEmpty()) {
                            Text("No hay reservas activas.")
                        } else {
                            // The Android context is passed through so each receipt card can show
                            // a Toast after it cancels a reservation.
                            LazyColumn(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                content = reservaItems(listaReservas, context, viewModel)
                            )
                        }
                    }
                }
                "Conversor Multimoneda" -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Text(
                            text = "Conversor Financiero Multimoneda",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // Stores the text exactly as typed. Parsing happens further down on each
                        // recomposition, so the result follows every keystroke.
                        OutlinedTextField(
                            value = montoInput.value,
                            onValueChange = { montoInput.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Monto en Guaraníes (PYG)") }
                        )

                        // PYG is left out because the input is already in guaraníes. The remaining
                        // currencies appear as buttons in the enum's declaration order.
                        val currencies = Currency.entries.filter { it != Currency.PYG }
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The button that matches the current selection uses the primary color
                            // and the rest use secondaryContainer. Pressing a button only updates
                            // the shared selection, which triggers a recomposition and a new
                            // conversion.
                            currencies.forEach { cur ->
                                Button(
                                    onClick = { monedaSeleccionada.value = cur },
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = if (monedaSeleccionada.value == cur) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer
                                    )
                                ) {
                                    Text(cur.name)
                                }
                            }
                        }

                        // Text that doesn't parse as a Kotlin double becomes 0.0. For example,
                        // "150000" gives 150000.0 and "1.5" gives 1.5, while an empty field or
                        // "150.000,5" gives 0.0.
                        val montoPYG = montoInput.value.toDoubleOrNull() ?: 0.0
                        // The converter returns text ready for display, which ResultadoConversion
                        // shows unchanged.
                        val montoConvertido = CurrencyConverter.convert(montoPYG, monedaSeleccionada.value)

                        ElevatedCard(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                        ) {
                            ResultadoConversion(montoConvertido = montoConvertido)
                        }
                    }
                }
            }
        }
    }
}

// One card a client; its delete button goes to the view model.
private fun clienteItems(listaClientes: State<List<ClienteEntity>>, viewModel: AlquilerViewModel): LazyListScope.() -> Unit = {
    items(listaClientes.value, key = { it.id }) { cliente ->
        ElevatedCard(modifier = Modifier.fillMaxWidth()) { ClienteCardContent(cliente, viewModel)(this) }
    }
}

// One receipt a reservation, with a button that cancels it and says so in a Toast.
fun reservaItems(listaReservas: State<List<ReservationEntity>>, context: Context, viewModel: AlquilerViewModel): LazyListScope.() -> Unit = {
    items(listaReservas.value, key = { it.id }) { reserva ->
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            // Lays out one receipt per reservation, built from that reservation entity's fields.
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(reserva.courtName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text("Cliente: ${reserva.clienteNombre}")
                Text("Fecha: ${reserva.date}, ${reserva.horaInicio} - ${reserva.horaFin}")
                // Each boolean is rendered as "Sí" or "No", so both extras always appear on the
                // line.
                Text("Paletas: ${if (reserva.incluyePaletas) "Sí" else "No"} | Pelotas: ${if (reserva.incluyePelotas) "Sí" else "No"}")
                // The format adds grouping and no decimals using the device's default locale.
                // Under an English locale, 150000.4 shows as 150,000, and any fraction is rounded
                // away.
                Text("Total: ₲ ${"%,.0f".format(reserva.precioTotalPYG)}", fontWeight = FontWeight.SemiBold)
                Text("Estado de Pago: ${reserva.estadoPago}")
                // Calls the view model first, then shows the Toast at once without waiting for a
                // result. The card goes away only when listaReservas emits a list that no longer
                // contains this reservation.
                OutlinedButton(onClick = {
                    viewModel.cancelarReserva(reserva)
                    Toast.makeText(context, "Reserva cancelada", Toast.LENGTH_SHORT).show()
                }) { Text("Cancelar Reserva") }
            }
        }
    }
}

/**
 * Formats nothing itself. Currency symbols and rounding come from the string it is given.
 */
@Composable
private fun ResultadoConversion(montoConvertido: String) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("Resultado", style = MaterialTheme.typography.labelMedium)
        // headlineMedium keeps the converted amount as the most prominent text in the card.
        Text(montoConvertido, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
    }
}
