/*
 * Asks the Android Credential Manager for a Google ID credential and returns its ID token string.
 * It builds a request holding one GetGoogleIdOption, shows the system sheet from the given
 * activity, checks the type of the returned credential and parses its data bundle into a
 * GoogleIdTokenCredential. Every failure is logged under one tag and rethrown as a plain Exception
 * whose message is meant for the user, so a caller can show e.message as it is.
 */
package app.auth

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

/**
 * Shows the credential bottom sheet and returns the resulting Google ID token.
 */
internal object GoogleSignInHelper {
    /**
     * Requests Google credentials and returns the ID token. Throws an
     * [Exception] with a user-readable message if no Google account is
     * available, the request fails, or the credential cannot be parsed.
     */
    suspend fun requestGoogleIdToken(activity: Activity): String {
        val googleIdOption = GetGoogleIdOption()
        // The list holds one option, so the request offers only Google ID credentials.
        val options = ArrayList<GetGoogleIdOption>()
        options.add(googleIdOption)
        val request = GetCredentialRequest(options.toList())
        try {
            // Suspends until the user picks an account or dismisses the sheet. A dismissal arrives
            // as a GetCredentialException subclass and is handled by the general catch below.
            val result = CredentialManager.create(activity).getCredential(activity, request)
            val credential = result.credential
            val credentialType = credential.type
            // Accepts only a CustomCredential carrying the Google ID token type string. Any other
            // credential, such as a password, falls through to the log and the generic error.
            if (credential is CustomCredential &&
                credentialType == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                return GoogleIdTokenCredential.createFrom(credential.data as Bundle).idToken
            }
            Log.e("GoogleSignInClient", "Unexpected credential type: $credentialType")
            // This Exception matches none of the catch clauses below, so it leaves the function
            // unchanged.
            throw Exception("Could not sign in with Google. Please try again.")
        } catch (e: NoCredentialException) {
            Log.w("GoogleSignInClient", "No Google account available", e)
            throw Exception("No Google account found on this device. Add one in Settings, then try again.")
        } catch (e: GetCredentialException) {
            Log.e("GoogleSignInClient", "Google Sign-In failed", e)
            throw Exception("Could not sign in with Google. Please try again.")
        } catch (e: GoogleIdTokenParsingException) {
            Log.e("GoogleSignInClient", "Could not parse the Google ID token", e)
            throw Exception("Could not sign in with Google. Please try again.")
        }
    }
}
