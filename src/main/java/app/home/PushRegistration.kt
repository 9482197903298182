package app.home

import android.util.Log
import app.api.ApiClient

/** Registers this device's push token for the signed-in user (POST /devices/register); a failure is only logged. */
suspend fun registerPushToken(token: String) {
    runCatching { ApiClient.registerDevice(token) }
        .onFailure { Log.w("TrybePush", "registerDevice failed", it) }
}
