// Compile-only stand-in for a library function that library-internal code calls but no file declares.
package ui.text.span

fun mergeSpanStyle(style: SpanStyle, vararg values: Any?): SpanStyle = throw UnsupportedOperationException()
