/*
 * Defines a serializable set of three content-safety flags, each defaulting to true, plus an alias
 * for the moderation settings.
 */
package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.belrotor.app.features.settings.SafetyPreferences")
data class SafetyPreferences(
    val hideSensitiveContent: Boolean = true,
    val hideExplicitLanguage: Boolean = true,
    val sensitiveContentLocked: Boolean = true
)

/** The preferences as the moderation settings send them. */
typealias ModerationPreferences = SafetyPreferences
