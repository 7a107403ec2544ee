package com.example.alquilacancha.ui

/**
 * Yields null for every item. The Nothing? type admits no other result.
 */
object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
