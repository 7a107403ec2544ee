/*
 * Draws one rental field as a row: a weighted left column with its number, name and hourly price,
 * and an Alquilar button on the right. The class reads only cancha itself. The list state and the
 * three mutable state holders are passed unchanged to a SeleccionarCanchaAction, which becomes the
 * button's click handler. Content is an extension on ColumnScope, so it must be called with a
 * CanchaCardContent receiver from inside a column scope, such as a card's content lambda.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alquilacancha.data.CanchaEntity
import com.example.alquilacancha.data.ClienteEntity

class CanchaCardContent(
    private val cancha: CanchaEntity,
    private val listaClientes: State<List<ClienteEntity>>,
    private val canchaSeleccionada: MutableState<CanchaEntity?>,
    private val clienteSeleccionadoNombre: MutableState<String?>,
    private val mensajeFeedback: MutableState<String?>
) {

    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all the width left once the button is measured, so a
            // long name wraps instead of pushing the button off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Cancha #${cancha.numeroCancha}: ${cancha.nombre}",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // "%,.0f" uses the default locale, drops decimals and groups thousands, so
                // 150000.0 shows as "150,000" in an English locale. precioBaseHora must be
                // floating-point, or format throws.
                Text(
                    text = "Precio: ₲ ${"%,.0f".format(cancha.precioBaseHora)} / hora",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Keyed on cancha and on the listaClientes State object itself rather than its value,
            // so the same action is reused across recompositions and rebuilt only when either
            // instance changes.
            val onClick = remember(
                cancha,
                listaClientes
            ) {
                SeleccionarCanchaAction(cancha, canchaSeleccionada, listaClientes, clienteSeleccionadoNombre, mensajeFeedback)
            }

            Button(
                onClick = onClick,
                shape = RoundedCornerShape(8.dp)
            ) {
                Text("Alquilar")
            }
        }
    }
}
