package app.auth

import android.app.Activity
import android.os.Bundle
import android.util.Log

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
        val googleIdOption = X4.a_2()
        val options = ArrayList<X4.a_2>()
        options.add(googleIdOption)
        val request = s1.i_2(options.toList())
        try {
            val result = s1.c_2.a(activity, request)
            val credential = result.a
            val credentialType = credential.a
            // Both the class check and the type string must match. Any other credential is logged
            // and reported as a generic failure.
            if (credential is s1.h_2 &&
                credentialType == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                return E6.a_2.o(credential.b as Bundle).c
            }
            Log.e("GoogleSignInClient", "Unexpected credential type: $credentialType")
            throw Exception("Could not sign in with Google. Please try again.")
        } catch (e: t1.c_2) {
            Log.w("GoogleSignInClient", "No Google account available", e)
            throw Exception("No Google account found on this device. Add one in Settings, then try again.")
        } catch (e: t1.b_2) {
            Log.e("GoogleSignInClient", "Google Sign-In failed", e)
            throw Exception("Could not sign in with Google. Please try again.")
        } catch (e: X4.c_2) {
            Log.e("GoogleSignInClient", "Could not parse the Google ID token", e)
            throw Exception("Could not sign in with Google. Please try again.")
        }
    }
}
