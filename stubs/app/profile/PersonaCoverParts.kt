// Compile-only stand-in for an app part that only unreachable code (UiCallback) names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.profile

import android.content.Context
import android.net.Uri

suspend fun loadCurrentPersonaCover(context: Context, uri: Uri, url: Any?, loading: Any?) {}
