/*
 * Holds a width and a height as two Dimension values.
 */
package ui.size

public data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    public companion object {
        @JvmField
        public val ZERO: Size = Size(Unspecified, Unspecified)
    }
}
