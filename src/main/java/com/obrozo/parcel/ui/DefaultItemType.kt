package com.obrozo.parcel.ui

/**
 * LazyColumn items(items) 的默认 contentType 策略。
 * 返回 null 表示不使用 contentType。
 */
object DefaultItemType : (Any) -> Any? {
    /**
     * Every item maps to the same null type, regardless of its value.
     */
    override fun invoke(item: Any): Any? = null
}
