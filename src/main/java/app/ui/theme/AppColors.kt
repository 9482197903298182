package app.ui.theme

/** Colours of the report and moderation sheets. */
object AppColors {
    val cancelText = TextSecondary
}
