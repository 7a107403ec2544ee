/*
 * Entry activity: on creation it gives the whole window to Compose, drawing DashboardScreen inside
 * the Material 3 theme.
 */
package com.example.alquilacancha

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.example.alquilacancha.ui.DashboardScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { DashboardScreen() } }
    }
}
