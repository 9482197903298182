package app.brush

/**
 * Supplies either the alpha of [style] (kind 0) or the style itself.
 */
class StyleSupplier(@JvmField val style: Brush, @JvmField val kind: Int) : () -> Any {

    override operator fun invoke(): Any {
        // Kind 0 returns the alpha, and every other kind returns the style itself.
        when (kind) {
            0 -> {
                return style.alpha
            }
        }
        return style
    }
}
