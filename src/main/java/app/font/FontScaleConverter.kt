/*
 * Converts font sizes between sp and dp using two paired tables, where index i of the sp table
 * matches index i of the dp table. Both directions delegate to Interpolation with the tables
 * swapped. Equality and hashing compare array contents, not array identity.
 */
package app.font

import app.util.Interpolation

class FontScaleConverter(
    val spValues: FloatArray,
    val dpValues: FloatArray
) : FontScaleMapper {

    init {
        // Rejects empty or mismatched tables so that every sp entry has a dp partner.
        require(spValues.size == dpValues.size && spValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun dpToSp(value: Float): Float {
        return Interpolation.interpolate(value, dpValues, spValues)
    }

    override fun spToDp(value: Float): Float {
        return Interpolation.interpolate(value, spValues, dpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false
        return spValues.contentEquals(other.spValues) && dpValues.contentEquals(other.dpValues)
    }

    override fun hashCode(): Int {
        return 31 * spValues.contentHashCode() + dpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + spValues.contentToString() +
                ", toDpValues=" + dpValues.contentToString() +
                "}"
    }
}
