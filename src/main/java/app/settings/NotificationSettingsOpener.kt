package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

/** Opens the system-level notification settings for this app, logging any failure. */
fun Context.openAppNotificationSettings() {
    // The per-app notification screen needs API 26 (O); older releases fall back to the app
    // details screen.
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null),
        )
    }
    // Needed when this context is not an activity, otherwise startActivity can throw.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching { startActivity(intent) }
        .exceptionOrNull()
        ?.let { Log.e("ExampleSettings", "Couldn't open system notification settings", it) }
}

/** Opens the system app details screen for this app; failures are ignored. */
fun Context.openAppDetailsSettings() {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null),
    )
    runCatching { startActivity(intent) }
}

/** The click action of the "Open System Notification Settings" row. */
class NotificationSettingsOpener(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = context.openAppNotificationSettings()
}
