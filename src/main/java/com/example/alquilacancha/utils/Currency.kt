/*
 * Lists the supported currencies, each with a display symbol and a multiplier applied to Guarani
 * amounts.
 */
package com.example.alquilacancha.utils

enum class Currency(val symbol: String, val rateFromPYG: Double) {
    PYG("₲", 1.0),
    USD("$", 0.00013),
    ARS("$", 0.12),
    BRL("R$", 0.00065),
    EUR("€", 0.00012)
}
