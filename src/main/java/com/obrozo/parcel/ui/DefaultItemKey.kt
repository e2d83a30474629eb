package com.obrozo.parcel.ui

/**
 * LazyColumn items(items) 的默认 contentType 策略，始终返回 null。
 */
object DefaultItemKey : (Any) -> Any? {
    /**
     * Ignores the item and always returns null, whatever is passed.
     */
    override fun invoke(item: Any): Any? {
        return null
    }
}
