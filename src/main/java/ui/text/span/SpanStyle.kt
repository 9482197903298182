/*
 * Holds a text span's styling as immutable values, with merging, equality, hashing and a readable
 * dump. The defaulted constructor hands a raw color to the color constructor, which wraps it as a
 * foreground style and then calls the primary constructor with drawStyle null. Equality is split
 * into two checks. One covers the font, spacing, shift, transform, locale, background and platform
 * fields; the other covers the foreground, decoration, shadow and draw style. equals needs both to
 * pass. merge hands this style and the other style's fields to mergeSpanStyle.
 */
package ui.text.span

import m0.S_2

/**
 * foregroundStyle is read as three parts through b(), c() and a(), which toString labels color,
 * brush and alpha. drawStyle can be set only through this primary constructor.
 */
class SpanStyle(
    val foregroundStyle: Y0.n_2,
    val fontSize: Long,
    val fontWeight: S0.k_2?,
    val fontStyle: S0.i_2?,
    val fontSynthesis: S0.j_2?,
    val fontFamily: S0.p_2?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: Y0.a_2?,
    val textGeometricTransform: Y0.o_2?,
    val localeList: U0.b_2?,
    val background: Long,
    val textDecoration: Y0.j_2?,
    val shadow: S_2?,
    val platformStyle: PlatformSpanStyle?,
    val drawStyle: o0.e_2?
) {

    /**
     * A color equal to 16L becomes the shared Y0.l_2.a foreground, and any other value is wrapped
     * by Y0.c_2. drawStyle is always null here.
     */
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: S0.k_2?,
        fontStyle: S0.i_2?,
        fontSynthesis: S0.j_2?,
        fontFamily: S0.p_2?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: Y0.a_2?,
        textGeometricTransform: Y0.o_2?,
        localeList: U0.b_2?,
        background: Long,
        textDecoration: Y0.j_2?,
        shadow: S_2?,
        platformStyle: PlatformSpanStyle?
    ) : this(
        if (color != 16L) Y0.c_2(color) else Y0.l_2.a,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        platformStyle,
        null
    )

    /**
     * Every parameter has a default, so callers name only what they set. It delegates to the color
     * constructor with platformStyle null, so styles built here have neither platformStyle nor
     * drawStyle.
     */
    constructor(
        color: Long = m0.w_2.h,
        fontSize: Long = Z0.m_2.c,
        fontWeight: S0.k_2? = null,
        fontStyle: S0.i_2? = null,
        fontSynthesis: S0.j_2? = null,
        fontFamily: S0.p_2? = null,
        fontFeatureSettings: String? = null,
        letterSpacing: Long = Z0.m_2.c,
        baselineShift: Y0.a_2? = null,
        textGeometricTransform: Y0.o_2? = null,
        localeList: U0.b_2? = null,
        background: Long = m0.w_2.h,
        textDecoration: Y0.j_2? = null,
        shadow: S_2? = null
    ) : this(
        color,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        null
    )

    fun merge(
        other: SpanStyle?
    ): SpanStyle {
        // A null other returns this same instance unchanged, with no copy.
        if (other == null) return this
        val otherForeground = other.foregroundStyle
        // The other style's foreground goes in as its three parts, in the order b(), c(), a(),
        // followed by its remaining fields in declaration order.
        return mergeSpanStyle(
            this,
            otherForeground.b(),
            otherForeground.c(),
            otherForeground.a(),
            other.fontSize,
            other.fontWeight,
            other.fontStyle,
            other.fontSynthesis,
            other.fontFamily,
            other.fontFeatureSettings,
            other.letterSpacing,
            other.baselineShift,
            other.textGeometricTransform,
            other.localeList,
            other.background,
            other.textDecoration,
            other.shadow,
            other.platformStyle,
            other.drawStyle
        )
    }

    /**
     * This check leaves out foregroundStyle, textDecoration, shadow and drawStyle, which
     * equalsIgnoringOptimizedFields covers. fontSize and letterSpacing are compared through
     * Z0.m_2.a, and background through m0.w_2.c, rather than with ==.
     */
    fun equalsIgnoringId(
        other: SpanStyle
    ): Boolean {
        if (this === other) return true
        if (!Z0.m_2.a(fontSize, other.fontSize)) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (fontFamily != other.fontFamily) return false
        if (fontFeatureSettings != other.fontFeatureSettings) return false
        if (!Z0.m_2.a(letterSpacing, other.letterSpacing)) return false
        if (baselineShift != other.baselineShift) return false
        if (textGeometricTransform != other.textGeometricTransform) return false
        if (localeList != other.localeList) return false
        if (!m0.w_2.c(background, other.background)) return false
        if (platformStyle != other.platformStyle) return false

        return true
    }

    /**
     * This check has no identity shortcut and compares its four fields with their own equals.
     */
    fun equalsIgnoringOptimizedFields(
        other: SpanStyle
    ): Boolean {
        if (foregroundStyle != other.foregroundStyle) return false
        if (textDecoration != other.textDecoration) return false
        if (shadow != other.shadow) return false
        if (drawStyle != other.drawStyle) return false

        return true
    }

    /**
     * Each field's hash is added and the sum multiplied by 31, and the Long fields are folded in
     * through g4.c_2.d. A null field adds 0 but still gets the multiply. drawStyle is added last,
     * with no multiply after it.
     */
    override fun hashCode(): Int {
        val foreground = foregroundStyle
        var result = foreground.b().hashCode() * 31
        result = (result + (foreground.c()?.hashCode() ?: 0)) * 31
        result = (foreground.a().hashCode() + result) * 31
        result = g4.c_2.d(fontSize, result, 31)
        // Several fields hash one inner member instead of the whole object: fontWeight.l,
        // fontStyle.a, fontSynthesis.a, baselineShift.a, localeList.l and textDecoration.a.
        result = (result + (fontWeight?.l ?: 0)) * 31
        result = (result + (fontStyle?.a?.hashCode() ?: 0)) * 31
        result = (result + (fontSynthesis?.a?.hashCode() ?: 0)) * 31
        result = (result + (fontFamily?.hashCode() ?: 0)) * 31
        result = (result + (fontFeatureSettings?.hashCode() ?: 0)) * 31
        result = g4.c_2.d(letterSpacing, result, 31)
        result = (result + (baselineShift?.a?.hashCode() ?: 0)) * 31
        result = (result + (textGeometricTransform?.hashCode() ?: 0)) * 31
        result = (result + (if (localeList != null) localeList.l.hashCode() else 0)) * 31
        result = g4.c_2.d(background, result, 31)
        result = (result + (textDecoration?.a ?: 0)) * 31
        result = (result + (shadow?.hashCode() ?: 0)) * 31
        result = (result + (platformStyle?.hashCode() ?: 0)) * 31
        return result + (drawStyle?.hashCode() ?: 0)
    }

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is SpanStyle) return false
        // Two styles are equal only when both partial checks pass, so all sixteen fields take
        // part.
        return equalsIgnoringId(other) && equalsIgnoringOptimizedFields(other)
    }

    override fun toString(): String {
        val builder = StringBuilder("SpanStyle(color=")
        val foreground = foregroundStyle
        // The color part is formatted through m0.w_2.i, and fontSize and letterSpacing through
        // Z0.m_2.d, rather than printed as raw Longs.
        builder.append(m0.w_2.i(foreground.b()))
        builder.append(", brush=")
        builder.append(foreground.c())
        builder.append(", alpha=")
        builder.append(foreground.a())
        builder.append(", fontSize=")
        builder.append(Z0.m_2.d(fontSize))
        builder.append(", fontWeight=")
        builder.append(fontWeight)
        builder.append(", fontStyle=")
        builder.append(fontStyle)
        builder.append(", fontSynthesis=")
        builder.append(fontSynthesis)
        builder.append(", fontFamily=")
        builder.append(fontFamily)
        builder.append(", fontFeatureSettings=")
        builder.append(fontFeatureSettings)
        builder.append(", letterSpacing=")
        builder.append(Z0.m_2.d(letterSpacing))
        builder.append(", baselineShift=")
        builder.append(baselineShift)
        builder.append(", textGeometricTransform=")
        builder.append(textGeometricTransform)
        builder.append(", localeList=")
        builder.append(localeList)
        builder.append(", background=")
        // The helper gets background and the following label. The chain then goes on directly with
        // textDecoration's value and the remaining fields, and ends with a closing parenthesis.
        g4.c_2.m(background, ", textDecoration=", builder)
        return builder.append(textDecoration).append(", shadow=").append(shadow).append(", platformStyle=")
            .append(platformStyle).append(", drawStyle=").append(drawStyle).append(')').toString()
    }
}
