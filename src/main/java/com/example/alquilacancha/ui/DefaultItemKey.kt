/*
 * Key function that returns null for every item passed in.
 */
package com.example.alquilacancha.ui

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
