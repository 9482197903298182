/*
 * Wraps a Q_2 value and an alpha as a Brush. brushValue returns that value, and colorValue is
 * always w_2.h.
 */
package app.brush

import m0.Q_2
import m0.r_2
import m0.w_2

class BrushStyle(@JvmField val value: Q_2, override val alpha: Float) : Brush {
    override val colorValue: Long
        get() = w_2.h

    override val brushValue: r_2
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        if (value != other.value) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
        // alpha.hashCode().
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
