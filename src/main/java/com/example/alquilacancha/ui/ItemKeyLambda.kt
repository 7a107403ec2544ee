package com.example.alquilacancha.ui

class ItemKeyLambda(
    private val key: (Any?) -> Any, private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Returns the key of the item at this position. An index outside items throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
