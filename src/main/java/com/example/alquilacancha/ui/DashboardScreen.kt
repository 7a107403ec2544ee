/*
 * Builds the app's main screen: a side drawer whose labels choose which screen fills a Scaffold,
 * plus two dialogs drawn over it, one to add or edit a client and one to book a court.
 * DashboardScreen collects courts, clients and reservations from AlquilerViewModel and keeps all
 * screen state in remembered MutableState holders. It passes several of those holders as objects
 * rather than values, so DashboardScreenContent and HorariosLazyContent get the same holders this
 * screen reads. A non-null canchaSeleccionada opens the booking dialog, whose Registrar sends the
 * gathered fields to intentarAlquilar, and the client dialog saves through guardarCliente.
 * DropdownMenuCliente picks a client by name inside the booking dialog, and WidgetCard draws a
 * gradient summary card.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AddBusiness
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsFootball
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity
import com.example.alquilacancha.utils.Currency
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Root composable for the dashboard. Navigation is a plain string, not a nav graph: the label of
 * the drawer item last clicked becomes currentScreen, which is shown as the top bar title and
 * matched by the when inside the Scaffold. Both dialogs are emitted after the drawer, so when
 * their flags are set they are drawn over whichever screen is showing. The view model defaults to
 * the one from viewModel(), scoped to the current ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    viewModel: AlquilerViewModel = viewModel()
) {
    // Passed to DashboardScreenContent, whose reservation list confirms a cancel in a Toast.
    val context = LocalContext.current
    // The drawer starts closed. open() and close() are suspend functions, so every click handler
    // launches them in scope instead of calling them directly.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // The holder is kept as well as the delegate because DashboardScreenContent receives the
    // holder itself. A value that matches no branch of the when shows only the top bar over an
    // empty body.
    val currentScreenState = remember { mutableStateOf("Dashboard") }
    var currentScreen by currentScreenState

    // collectAsState with no initial value works only on a StateFlow, so the first frame already
    // has the flow's current list. Each State holder is kept for the child composables, and the
    // delegate is used locally.
    val listaCanchasState = viewModel.canchas.collectAsState()
    val listaCanchas by listaCanchasState
    // The client list decides whether the booking dialog shows the client dropdown or the fallback
    // text, and it feeds PantallaListadoClientes.
    val listaClientesState = viewModel.clientes.collectAsState()
    val listaClientes by listaClientesState
    // The reservations holder goes to HorariosLazyContent and DashboardScreenContent. Calendario
    // and Historial get the unwrapped list.
    val listaReservasState = viewModel.reservas.collectAsState()
    val listaReservas by listaReservasState

    // The court picked for booking. Non-null shows the reservation dialog, and null hides it.
    // Every exit from that dialog sets it back to null. It is also the key of the remember blocks
    // that re-read today's date and hour.
    val canchaSeleccionadaState = remember { mutableStateOf<CanchaEntity?>(null) }
    var canchaSeleccionada by canchaSeleccionadaState

    // --- ESTADOS PARA GESTIÓN DE CLIENTES (ABM) ---
    val mostrarDialogoABMClienteState = remember { mutableStateOf(false) }
    // True while the client add/edit dialog is shown. onAgregar and onEditar set it, and Guardar,
    // Cancelar and dismissing clear it.
    var mostrarDialogoABMCliente by mostrarDialogoABMClienteState
    val clienteEnEdicionState = remember { mutableStateOf<ClienteEntity?>(null) }
    // Null means the dialog creates a client, and the title then reads Nuevo Cliente. A client
    // here means edit, and its id goes to guardarCliente.
    var clienteEnEdicion by clienteEnEdicionState
    val nombreClienteInputState = remember { mutableStateOf("") }
    // The three inputs below hold the dialog's text. onEditar copies nombreCompleto, telefono and
    // cedulaRuc into them, and onAgregar blanks them.
    var nombreClienteInput by nombreClienteInputState
    val telefonoInputState = remember { mutableStateOf("") }
    var telefonoInput by telefonoInputState
    val documentoInputState = remember { mutableStateOf("") }
    var documentoInput by documentoInputState
    // -----------------------------------------------

    val fechaHoy = remember(canchaSeleccionada) { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) }
    // The date and hour are read again each time a court is picked or the dialog closes, so every
    // reservation uses the day of the dialog that was opened. The booking is sent as "yyyy-MM-dd"
    // and "HH:00".
    val fechaSeleccionadaState = remember(fechaHoy) { mutableStateOf(fechaHoy) }
    // Read-only here. Only code given fechaSeleccionadaState can change it, and a new fechaHoy
    // replaces the holder and with it any date that was picked.
    val fechaSeleccionada by fechaSeleccionadaState
    // An hour that passed while the screen was open drops out when the next court is picked.
    val horaActualInt = remember(canchaSeleccionada) { SimpleDateFormat("HH", Locale.getDefault()).format(Date()).toInt() }
    // Builds the hours 08:00 to 23:00 and keeps those whose two-digit prefix is at least the
    // current hour. At 14:35, horaActualInt is 14 and the list is 14:00 through 23:00, ten
    // entries. Before 08:00 all sixteen remain, and at 23:xx only 23:00 is left.
    val horariosDisponibles = remember(horaActualInt) { (8..23).map { String.format("%02d:00", it) }.filter { it.substring(0, 2).toInt() >= horaActualInt } }

    // Defaults to the earliest hour that has not yet passed, which is the first entry of
    // horariosDisponibles, and again whenever that list changes.
    val horaSeleccionadaState = remember(horariosDisponibles) { mutableStateOf(horariosDisponibles.firstOrNull() ?: "18:00") }
    // Read by Registrar as the start hour. Its holder goes to HorariosLazyContent, where the hour
    // chosen in the list is stored.
    var horaSeleccionada by horaSeleccionadaState
    // Hour, duration, payment state and the Paletas box are remembered at screen level, so they
    // carry over from one reservation to the next, the hour until its list changes. Only the client
    // name is reset when a court is picked.
    var duracionHoras by remember { mutableStateOf(1) }
    // Nullable so it can hold whatever the dropdown sets. A null at booking time falls back to
    // Cliente General in the intentarAlquilar call.
    val clienteSeleccionadoNombreState = remember { mutableStateOf<String?>("Cliente General") }
    var clienteSeleccionadoNombre by clienteSeleccionadoNombreState
    // One of exactly two strings, Pagado or Pendiente, set by the two FilterChips in the booking
    // dialog and passed as estadoPago.
    var estadoPagoSeleccionado by remember { mutableStateOf("Pagado") }

    // SELECCIONES EXTRAS: SÓLO PALETAS
    var incluyePaletas by remember { mutableStateOf(false) }
    var incluyePelotas by remember { mutableStateOf(false) } // Sin control en la UI; solo se lee al registrar la reserva.

    // Filled by the onResultado callback of intentarAlquilar. Its holder goes to
    // DashboardScreenContent, which receives the message.
    val mensajeFeedbackState = remember { mutableStateOf<String?>(null) }
    var mensajeFeedback by mensajeFeedbackState

    // Amount text and currency for DashboardScreenContent, starting at 150000 and Currency.USD.
    // Kept here, so they survive switching between drawer screens.
    val montoInput = remember { mutableStateOf("150000") }
    val monedaSeleccionada = remember { mutableStateOf(Currency.USD) }

    // --- ESTRUCTURA DE NAVEGACIÓN ---
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier.width(300.dp)
            ) {
                // SpaceBetween pushes the logout group to the bottom of the drawer and keeps the
                // menu groups at the top. The items scroll where the screen is too short for all.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // The top group: title, the main menu, a divider, then the three admin items.
                    Column {
                        Text(
                            text = "ChanChero Management",
                            style = MaterialTheme.typography.headlineSmall,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(bottom = 24.dp)
                        )
                        Text("Menú Principal", style = MaterialTheme.typography.labelMedium, color = Color.Gray)
                        Spacer(modifier = Modifier.height(8.dp))

                        // Each pair is a label and its icon. The label is also the value stored in
                        // currentScreen, so renaming an entry here also needs the matching string
                        // in the when below.
                        val menuItems = listOf(
                            "Dashboard" to Icons.Default.Dashboard,
                            "Gestión de Reservas" to Icons.Default.EventAvailable,
                            "Visor de Alquileres" to Icons.Default.Receipt,
                            "Conversor Multimoneda" to Icons.Default.CurrencyExchange,
                            "Calendario" to Icons.Default.DateRange,
                            "Historial y Estadísticas" to Icons.AutoMirrored.Filled.List,
                            "Listado de Clientes" to Icons.Default.People,
                            "Listado de Canchas" to Icons.Default.SportsFootball
                        )

                        // A click stores the label and closes the drawer. selected compares with
                        // currentScreen, so the current screen's item is highlighted.
                        menuItems.forEach { (name, icon) ->
                            NavigationDrawerItem(
                                label = { Text(name) },
                                selected = currentScreen == name,
                                onClick = {
                                    currentScreen = name
                                    scope.launch { drawerState.close() }
                                },
                                icon = { Icon(icon, contentDescription = null) },
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp))
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                        Spacer(modifier = Modifier.height(16.dp))

                        // The admin items follow the same pattern as the list above, with their
                        // labels as screen keys.
                        NavigationDrawerItem(
                            label = { Text("Agregar Cancha") },
                            selected = currentScreen == "Agregar Cancha",
                            onClick = { currentScreen = "Agregar Cancha"; scope.launch { drawerState.close() } },
                            icon = { Icon(Icons.Default.AddBusiness, contentDescription = null) },
                            modifier = Modifier.padding(vertical = 4.dp)
                        )
                        // Configurar Tarifas is also where the app lands after a court is saved
                        // from Agregar Cancha.
                        NavigationDrawerItem(
                            label = { Text("Configurar Tarifas") },
                            selected = currentScreen == "Configurar Tarifas",
                            onClick = { currentScreen = "Configurar Tarifas"; scope.launch { drawerState.close() } },
                            icon = { Icon(Icons.Default.Settings, contentDescription = null) },
                            modifier = Modifier.padding(vertical = 4.dp)
                        )
                        NavigationDrawerItem(
                            label = { Text("Venta de Paletas") },
                            selected = currentScreen == "Venta de Paletas",
                            onClick = { currentScreen = "Venta de Paletas"; scope.launch { drawerState.close() } },
                            icon = { Icon(Icons.Default.Store, contentDescription = null) },
                            modifier = Modifier.padding(vertical = 4.dp)
                        )
                    }

                    Column(modifier = Modifier.padding(bottom = 16.dp)) {
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                        Spacer(modifier = Modifier.height(16.dp))
                        NavigationDrawerItem(
                            label = { Text("Cerrar Sesión") },
                            selected = false,
                            onClick = { },
                            icon = { Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null) }
                        )
                    }
                }
            }
        }
    ) {
        // The body switches on currentScreen. Five keys share DashboardScreenContent, which is
        // called with the holders and returns a function that is at once applied to the Scaffold
        // padding. The other screens take Modifier.padding(padding). After saving a court, Agregar
        // Cancha moves to Configurar Tarifas.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(currentScreen) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            // The menu icon is the only control here that opens the drawer.
                            Icon(Icons.Default.Menu, contentDescription = "Abrir Menú")
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        navigationIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                )
            }
        ) { padding ->
            when (currentScreen) {
                "Dashboard", "Clientes", "Gestión de Reservas", "Visor de Alquileres", "Conversor Multimoneda" -> DashboardScreenContent(
                    currentScreenState, listaCanchasState, listaClientesState, canchaSeleccionadaState, clienteSeleccionadoNombreState,
                    mensajeFeedbackState, clienteEnEdicionState, nombreClienteInputState, telefonoInputState, documentoInputState,
                    mostrarDialogoABMClienteState, viewModel, listaReservasState, context, montoInput, monedaSeleccionada
                )(padding)
                "Agregar Cancha" -> PantallaAgregarCancha(
                    Modifier.padding(padding),
                    onGuardar = { numero, nombre, precio ->
                        viewModel.guardarCancha(numero = numero, nombre = nombre, precio = precio)
                        currentScreen = "Configurar Tarifas"
                    }
                )
                "Configurar Tarifas" -> PantallaConfiguracion(Modifier.padding(padding), listaCanchas, viewModel)
                "Calendario" -> PantallaCalendario(Modifier.padding(padding), listaCanchas, listaReservas, viewModel)
                "Historial y Estadísticas" -> PantallaHistorial(Modifier.padding(padding), listaCanchas, listaReservas, viewModel)
                "Listado de Clientes" -> PantallaListadoClientes(
                    Modifier.padding(padding),
                    listaClientes,
                    onAgregar = { clienteEnEdicion = null; nombreClienteInput = ""; telefonoInput = ""; documentoInput = ""; mostrarDialogoABMCliente = true },
                    onEditar = { cliente -> clienteEnEdicion = cliente; nombreClienteInput = cliente.nombreCompleto; telefonoInput = cliente.telefono; documentoInput = cliente.cedulaRuc; mostrarDialogoABMCliente = true },
                    onEliminar = { viewModel.eliminarCliente(it) }
                )
                "Listado de Canchas" -> PantallaListadoCanchas(Modifier.padding(padding), listaCanchas, viewModel)
                "Venta de Paletas" -> PantallaPaletas(Modifier.padding(padding), viewModel)
            }
        }
    }

    // --- DIALOGO ABM CLIENTES ---
    if (mostrarDialogoABMCliente) {
        // Confirm passes the three text fields to guardarCliente, with the id of the client being
        // edited (0 adds a new one), and closes the dialog. Cancelling
        // keeps the typed values, but the next onAgregar or onEditar overwrites them before
        // reopening.
        AlertDialog(
            onDismissRequest = { mostrarDialogoABMCliente = false },
            confirmButton = {
                Button(onClick = {
                    viewModel.guardarCliente(clienteEnEdicion?.id ?: 0, nombreClienteInput, telefonoInput, documentoInput)
                    mostrarDialogoABMCliente = false
                }) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(4.dp)); Text("Guardar") }
            },
            dismissButton = { TextButton(onClick = { mostrarDialogoABMCliente = false }) { Text("Cancelar") } },
            title = { Text(if (clienteEnEdicion != null) "Editar Cliente" else "Nuevo Cliente") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each field writes straight into its remembered input. Nothing is trimmed or
                    // checked before guardarCliente gets it, so empty text is saved as typed.
                    OutlinedTextField(value = nombreClienteInput, onValueChange = { nombreClienteInput = it }, label = { Text("Nombre Completo") }, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = telefonoInput, onValueChange = { telefonoInput = it }, label = { Text("Teléfono") }, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = documentoInput, onValueChange = { documentoInput = it }, label = { Text("Documento (CI)") }, modifier = Modifier.fillMaxWidth())
                }
            }
        )
    }

    // --- DIALOGO RESERVA (Canchas) ---
    val cancha = canchaSeleccionada
    // The delegated var is copied to the local cancha first, since Kotlin can't smart-cast a
    // delegated property. Inside the dialog, cancha is non-null and keeps the court read in this
    // composition.
    if (cancha != null) {
        // Registrar hands the court, client, date, start hour, duration, extras and payment state to
        // intentarAlquilar, whose result sets the feedback text. It clears canchaSeleccionada at
        // once, which closes this dialog.
        AlertDialog(
            onDismissRequest = { canchaSeleccionada = null },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.intentarAlquilar(
                            canchaId = cancha.id,
                            courtName = cancha.nombre,
                            clienteNombre = clienteSeleccionadoNombre ?: "Cliente General",
                            date = fechaSeleccionada,
                            horaInicio = horaSeleccionada,
                            duracionHoras = duracionHoras,
                            incluyePaletas = incluyePaletas,
                            incluyePelotas = incluyePelotas,
                            precioBaseHora = cancha.precioBaseHora,
                            estadoPago = estadoPagoSeleccionado,
                            onResultado = { _, mensaje -> mensajeFeedback = mensaje }
                        )
                        canchaSeleccionada = null
                    }
                ) {
                    Icon(Icons.Default.EventAvailable, null)
                    Spacer(Modifier.width(4.dp))
                    Text("Registrar")
                }
            },
            dismissButton = {
                TextButton(onClick = { canchaSeleccionada = null }) { Text("Cerrar") }
            },
            title = { Text("Reservar: ${cancha.nombre}", fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The dropdown appears only when at least one client exists. Otherwise the
                    // name stays as it is, which starts as Cliente General.
                    Text("Seleccionar Cliente:", fontWeight = FontWeight.SemiBold)
                    if (listaClientes.isNotEmpty()) {
                        DropdownMenuCliente(clientes = listaClientes, seleccionadoActual = clienteSeleccionadoNombre, onSeleccion = { clienteSeleccionadoNombre = it })
                    } else {
                        Text("No hay clientes. Se usará 'Cliente General'.", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    }

                    Spacer(Modifier.height(4.dp))

                    Text("Estado de Pago:", fontWeight = FontWeight.SemiBold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The two chips work as a single choice, since each one sets the same
                        // string and selected compares with it.
                        FilterChip(selected = estadoPagoSeleccionado == "Pagado", onClick = { estadoPagoSeleccionado = "Pagado" }, label = { Text("Pagado") })
                        FilterChip(selected = estadoPagoSeleccionado == "Pendiente", onClick = { estadoPagoSeleccionado = "Pendiente" }, label = { Text("Pendiente") })
                    }

                    Spacer(Modifier.height(4.dp))

                    // HorariosLazyContent gets the holders rather than values, so it reads the
                    // reservations and the date and writes the chosen hour back into
                    // horaSeleccionada.
                    Text("Horario de inicio:", fontWeight = FontWeight.SemiBold)
                    // The list is fixed while the dialog is open. The 110dp height shows only a few
                    // hours, and the rest scroll inside the dialog. Hours taken for this court and
                    // date are marked and can't be picked.
                    LazyColumn(modifier = Modifier.height(110.dp), verticalArrangement = Arrangement.spacedBy(4.dp),
                        content = HorariosLazyContent(horariosDisponibles, listaReservasState, cancha, fechaSeleccionadaState, horaSeleccionadaState))

                    // Duration is picked from 1 to 3 hours with chips. The value stays after the
                    // dialog closes and is passed as duracionHoras.
                    Text("Duración: ${duracionHoras}h", fontWeight = FontWeight.SemiBold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { for (h in 1..3) { FilterChip(selected = duracionHoras == h, onClick = { duracionHoras = h }, label = { Text("$h") }) } }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Ticking the box adds 20000 per hour to the price in intentarAlquilar.
                        Checkbox(checked = incluyePaletas, onCheckedChange = { incluyePaletas = it })
                        // The label shows the surcharge as text only. The amount charged comes
                        // from intentarAlquilar.
                        Text("Paletas (+₲ 20.000/h)")
                    }
                }
            }
        )
    }
}
// Componente auxiliar
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownMenuCliente(clientes: List<ClienteEntity>, seleccionadoActual: String?, onSeleccion: (String) -> Unit) {
    // The expanded flag is local to this dropdown, so it starts collapsed each time the booking
    // dialog is shown again.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The button shows the current name in a string template, so a null selection appears as
        // the text null.
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) { Text("Cliente: $seleccionadoActual") }
        // The selection passes nombreCompleto, not the id. Two clients with the same full name
        // give the same value and can't be told apart by the booking.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) { clientes.forEach { cliente -> DropdownMenuItem(text = { Text(cliente.nombreCompleto) }, onClick = { onSeleccion(cliente.nombreCompleto); expanded = false }) } }
    }
}


/**
 * A summary tile 100dp high with rounded corners, drawn over the gradient brush passed in. Title
 * and icon sit in the top row, and the value sits at the bottom, since SpaceBetween splits the
 * column's full height between them.
 */
@Composable
fun WidgetCard(modifier: Modifier = Modifier, titulo: String, valor: String, icono: ImageVector, colorFondo: Brush) {
    Card(modifier = modifier.height(100.dp), shape = RoundedCornerShape(16.dp), elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)) {
        // background comes before padding in the chain, so the gradient fills the whole card and
        // the 16dp inset applies only to the content.
        Box(modifier = Modifier.fillMaxSize().background(colorFondo).padding(16.dp)) {
            Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = titulo, color = Color.White.copy(alpha = 0.9f), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium); Icon(imageVector = icono, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.White.copy(alpha = 0.8f))
                }; Text(text = valor, color = Color.White, style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold))
            }
        }
    }
}
