package com.example.alquilacancha.ui

class ItemKeyLambda(
    private val key: (Any?) -> Any, private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Turns a per-item key function into the index-based form; index must be within items.
     * Returns the key of the item at this position. An index outside items throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
