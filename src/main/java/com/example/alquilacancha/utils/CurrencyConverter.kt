/*
 * Turns a Guarani amount into display text by multiplying it by the target currency's rate, then
 * formatting it with digit grouping after that currency's symbol.
 */
package com.example.alquilacancha.utils

object CurrencyConverter {

    fun convert(amountInPYG: Double, targetCurrency: Currency): String {
        // Example: 100000 PYG to USD gives 13.0, shown as "$ 13.00".
        val converted = amountInPYG * targetCurrency.rateFromPYG
        return when (targetCurrency) {
            Currency.PYG -> "₲ ${"%,.0f".format(converted)}"   // PYG has no decimals
            Currency.USD -> "$ ${"%,.2f".format(converted)}"
            Currency.ARS -> "$ ${"%,.2f".format(converted)}"
            Currency.BRL -> "R$ ${"%,.2f".format(converted)}"
            Currency.EUR -> "€ ${"%,.2f".format(converted)}"
        }
    }
}
