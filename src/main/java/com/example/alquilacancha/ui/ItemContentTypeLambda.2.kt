package com.example.alquilacancha.ui

@Suppress("UNCHECKED_CAST")
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Turns a per-item content type function into the index-based form; index must be within
     * items.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
