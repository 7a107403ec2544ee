package com.example.alquilacancha.ui

@Suppress("UNCHECKED_CAST")
class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Turns a per-item key function into the index-based form; index must be within items.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
