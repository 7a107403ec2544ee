/*
 * Content-type function that gives every list item the same null type.
 */
package com.example.alquilacancha.ui

object DefaultItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
