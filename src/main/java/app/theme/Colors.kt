/*
 * Gives the messaging lists their muted text colour, the same value as the theme's TextSecondary.
 */
package app.theme

/** Muted text of the messaging lists. */
object Colors {
    val mutedText = TextSecondary
}
