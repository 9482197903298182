// Plain stand-in for Google's sign-in library (googleid) and its Play-services credential provider, which
// can't be had here: Credential Manager asks this provider, which answers with the Google account a test's
// own call sets (signedInIdToken), and with no credential otherwise.
package com.google.android.libraries.identity.googleid

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetCustomCredentialOption
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.util.concurrent.Executor

/** Asks Credential Manager for a Google ID token. */
class GetGoogleIdOption : GetCustomCredentialOption(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle(), Bundle(), false)

/**
 * This carries only the ID token, whereas the library's credential also holds the account's id,
 * names, profile picture and phone number.
 */
class GoogleIdTokenCredential(val idToken: String) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply { putString(ID_TOKEN, idToken) }) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

        fun createFrom(data: Bundle): GoogleIdTokenCredential =
            GoogleIdTokenCredential(data.getString(ID_TOKEN) ?: throw GoogleIdTokenParsingException())
    }
}

class GoogleIdTokenParsingException : Exception("No Google ID token in the credential")

/** The device's Google-account provider, named in the manifest for Credential Manager to find. */
class GoogleIdCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : androidx.credentials.CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // No account chooser is shown, unlike Google sign-in. The answer depends only on
        // signedInIdToken and on whether the request includes a GetGoogleIdOption.
        val token = signedInIdToken.takeIf { request.credentialOptions.any { it is GetGoogleIdOption } }
        executor.execute {
            if (token == null) callback.onError(NoCredentialException())
            else callback.onResult(GetCredentialResponse(GoogleIdTokenCredential(token)))
        }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException()) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    companion object {
        /** The ID token of the Google account on this device; none unless a test sets one. */
        @Volatile var signedInIdToken: String? = null
    }
}
