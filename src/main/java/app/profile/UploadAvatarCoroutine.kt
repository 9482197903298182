/*
 * Uploads a chosen avatar off the main thread and records the result in the sheet's state,
 * reporting failures through uploadError.
 */
package app.profile

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import app.api2.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The function only clears uploadingAvatar, in finally on every path. Setting it to true is left
 * to the caller. On either failure avatarUri is reset so the preview falls back.
 */
suspend fun uploadAvatarCoroutine(
    context: Context,
    uri: Uri,
    avatarUrl: MutableState<String?>,
    avatarUri: MutableState<Uri?>,
    uploadError: MutableState<String?>,
    uploadingAvatar: MutableState<Boolean>
) {
    try {
        val url = withContext(Dispatchers.IO) {
            uploadAvatarFileCoroutine(context, uri)
        }
        avatarUrl.value = url
    } catch (e: ApiException) {
        // ApiException is caught before Exception so the server's own message is shown to the
        // user.
        Log.e("SampleEditProfile", "avatar upload rejected: " + e.serverMessage, e)
        avatarUri.value = null
        uploadError.value = e.serverMessage
    } catch (e: Exception) {
        Log.e("SampleEditProfile", "avatar upload failed", e)
        avatarUri.value = null
        uploadError.value = e.message ?: "Couldn't upload that photo. Please try again."
    } finally {
        uploadingAvatar.value = false
    }
}
