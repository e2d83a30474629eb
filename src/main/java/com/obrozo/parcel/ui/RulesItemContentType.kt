package com.obrozo.parcel.ui

// Content type for rule list items: every item uses the same (null) type.
val RulesItemContentType = { _: String -> null }
