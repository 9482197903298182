package app.settings

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * These are persisted keys, so renaming one loses the values already saved under it.
 */
const val KEY_NOTIFICATIONS_ENABLED = "settings_notifications_enabled"
const val KEY_NOTIFICATIONS_LIVE = "settings_notifications_live"
const val KEY_NOTIFICATIONS_MESSAGES = "settings_notifications_messages"
const val KEY_NOTIFICATIONS_MENTIONS = "settings_notifications_mentions"

/** Updates the toggle state, then persists the new value under [key]. */
fun MutableState<Boolean>.save(context: Context, key: String, enabled: Boolean) {
    // The state updates first, and apply() writes in the background, so the toggle responds
    // without waiting for disk.
    value = enabled
    context.getSharedPreferences("trybe_settings", Context.MODE_PRIVATE)
        .edit().putBoolean(key, enabled).apply()
}

/** The saved value of a notification toggle; every toggle starts on. */
fun Context.notificationPreference(key: String): Boolean =
    getSharedPreferences("trybe_settings", Context.MODE_PRIVATE).getBoolean(key, true)

/** The change handler of a notification toggle row; [kind] 0 to 3 picks the master switch, live alerts, messages or mentions. */
class NotificationToggle(private val context: Context, private val state: MutableState<*>, kind: Int) : (Boolean) -> Unit {
    private val key = listOf(KEY_NOTIFICATIONS_ENABLED, KEY_NOTIFICATIONS_LIVE, KEY_NOTIFICATIONS_MESSAGES, KEY_NOTIFICATIONS_MENTIONS)[kind]

    @Suppress("UNCHECKED_CAST")
    override fun invoke(enabled: Boolean) = (state as MutableState<Boolean>).save(context, key, enabled)
}
