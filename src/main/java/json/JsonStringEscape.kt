@file:JvmName("JsonStringEscape")

package json

// Escape sequence per character code below 93, null where none is needed.
@JvmField
internal val escapeTable: Array<String?> = arrayOfNulls<String>(93).apply {
    for (index in 0 until 32) {
        set(
            index,
            "\\u" +
                (index shr 12).hexDigit() +
                (index shr 8).hexDigit() +
                (index shr 4).hexDigit() +
                index.hexDigit(),
        )
    }
    this['"'.code] = "\\\""
    this['\\'.code] = "\\\\"
    this['\t'.code] = "\\t"
    this['\b'.code] = "\\b"
    this['\n'.code] = "\\n"
    this['\r'.code] = "\\r"
    this['\u000C'.code] = "\\f"
}

// Marker per character code: 1 for a \u escape, otherwise the character written after the backslash.
@JvmField
internal val escapeFlags = ByteArray(93).apply {
    // Each control character starts as 1, and the short forms below overwrite their entries.
    for (index in 0 until 32) {
        this[index] = 1
    }
    this['"'.code] = '"'.code.toByte()
    this['\\'.code] = '\\'.code.toByte()
    this['\t'.code] = 't'.code.toByte()
    this['\b'.code] = 'b'.code.toByte()
    this['\n'.code] = 'n'.code.toByte()
    this['\r'.code] = 'r'.code.toByte()
    this['\u000C'.code] = 'f'.code.toByte()
}

internal fun escapeTo(value: String, builder: StringBuilder) {
    builder.append('"')
    var start = 0
    // Unescaped runs are copied in bulk between escapes; for a"b the code appends a, then \", then
    // b.
    for (index in value.indices) {
        val current = value[index]
        if (current.code < escapeTable.size && escapeTable[current.code] != null) {
            builder.append(value, start, index)
            builder.append(escapeTable[current.code])
            start = index + 1
        }
    }
    // When start is 0 nothing was escaped, so the whole string is appended at once.
    if (start != 0) {
        builder.append(value, start, value.length)
    } else {
        builder.append(value)
    }
    builder.append('"')
}

internal fun Int.hexDigit(): Char {
    // Only the low four bits are used: 26 is 0x1A, so the nibble is 10 and the digit is a.
    val nibble = this and 0xF
    return if (nibble < 10) '0' + nibble else 'a' + (nibble - 10)
}
