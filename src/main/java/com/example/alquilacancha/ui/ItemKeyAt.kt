/*
 * Turns an index into the key of the item at that position.
 */
package com.example.alquilacancha.ui

private class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
