package app.billing.model

/** A tag with an optional value. */
class TagValue(val tag: String, val value: String?)
