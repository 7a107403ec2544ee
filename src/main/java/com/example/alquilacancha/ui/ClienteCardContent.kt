/*
 * Draws one client as a horizontal row. Name and contact details are stacked on the left, and a
 * delete button on the right passes the client straight to the view model. The class is built with
 * the client and the view model. invoke is then called as a composable inside a card's column
 * scope.
 */
package com.example.alquilacancha.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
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

// Contenido de la tarjeta de un cliente: datos a la izquierda, botón de eliminar a la derecha.
class ClienteCardContent(
    private val cliente: ClienteEntity,
    private val viewModel: AlquilerViewModel,
    ) {
    /**
     * Invoked as a composable, with the ColumnScope of the enclosing card supplied by the caller.
     */
    @Composable
    operator fun invoke(
        cardScope: ColumnScope,
    ) {
        // SpaceBetween pushes the text column and the delete button to opposite ends of the
        // full-width row. CenterVertically lines the button up with the middle of the two text
        // lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = cliente.nombreCompleto,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Phone and document share one line. For example, telefono 0981 and cedulaRuc 123
                // render as "Tel: 0981 | Doc/RUC: 123".
                Text(
                    text = "Tel: ${cliente.telefono} | Doc/RUC: ${cliente.cedulaRuc}",
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // A tap passes the same entity this card was built with to eliminarCliente. No
            // confirmation is shown in this code.
            IconButton(
                onClick = {
                    viewModel.eliminarCliente(cliente)
                },
                content = {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = "Eliminar Cliente"
                    )
                }
            )
        }
    }
}
