package com.example.alquilacancha.ui

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same mapping as the key lambda, but here the result may be null.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
