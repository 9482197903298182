/*
 * Checks the rules the account screens enforce, using a Robolectric activity and the test backend.
 * Apple callbacks need the state of the pending attempt and must arrive before it expires. A
 * session the server rejects on /auth/me is dropped. The server's error text is shown to the user,
 * a new Google identity needs accepted terms, and empty fields keep the buttons disabled. Waits
 * drain the main looper while polling, because results reach the view model there. Failures are
 * checked on the visible text and on the stored repository state.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.api2.ApiClient
import app.home.AuthRoot
import com.belrotor.app.TrybeApplication
import com.google.android.libraries.identity.googleid.GoogleIdCredentialProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import services.AppServices
import testing.TestBackend
import java.util.Base64

/** The rules the account jobs rest on: Apple attempt checks, session loss, server errors, empty fields. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    @get:Rule val ui = createAndroidComposeRule<ComponentActivity>()
    private val server = TestBackend.start()
    private val vm = AuthViewModel(AppServices.appleAuthRepository())

    private fun showAuth() = ui.setContent { AuthRoot(vm) }
    private fun button(label: String) = ui.onNode(hasText(label) and hasClickAction()).performScrollTo()
    /**
     * Polls for up to 30 seconds and drains the main looper on every try, since that is where
     * results are delivered.
     */
    private fun waitFor(check: () -> Boolean) = ui.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); check() }
    private fun waitForText(text: String) = waitFor { ui.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test fun appleCallbackNeedsTheAttemptsStateBeforeItExpires() {
        val activity = ui.activity
        showAuth()
        // Starts the Apple attempt directly and reads its state from the URL of the browser intent
        // that Robolectric recorded.
        runBlocking { AppleSignInHelper.startSignIn(activity) }
        val state = shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("state")!!
        val ticket = server.appleCallback(state, "${TestBackend.uniqueName()}@example.com")
        val mismatch = "Apple sign-in expired or doesn't match this session. Please try again."

        // A callback whose state differs from the pending attempt's is refused and no ticket is
        // kept, even though the ticket itself is valid.
        AppleSignInHelper.handleCallback(activity, Uri.parse("exampleapp://apple-signin?state=other&ticket=$ticket"))
        waitForText(mismatch)
        assertNull(AppleSignInHelper.ticket.value)

        // Clearing the old error means the next wait can only pass on a new message.
        AppleSignInHelper.errorFlow.value = null
        // Moves the attempt's expiry one millisecond into the past. commit writes it at once, so
        // the callback that follows sees it expired despite the matching state.
        activity.getSharedPreferences("apple_authorization", Context.MODE_PRIVATE).edit()
            .putLong("expires", System.currentTimeMillis() - 1).commit()
        AppleSignInHelper.handleCallback(activity, Uri.parse("exampleapp://apple-signin?state=$state&ticket=$ticket"))
        waitForText(mismatch)
        assertNull(AppleSignInHelper.ticket.value)
        assertFalse(vm.signedInFlow.value)
    }

    @Test fun aRejectedSessionOnAuthMeIsDropped() {
        TestBackend.signIn()
        // Logging out revokes the session on the server while the tokens stay in local storage.
        runBlocking { ApiClient.post("/auth/logout", null) }
        vm.checkSession()
        // The stored ticket first counts as signed in; the 401 on /auth/me then clears it.
        waitFor { vm.repository.ticket == null && !vm.signedInFlow.value }
        // Re-reading storage shows the ticket was removed there too, not just in memory.
        val stored = AppleAuthRepository(TrybeApplication.instance).also { runBlocking { it.restoreState() } }
        assertNull(stored.ticket)
    }

    @Test fun theServersErrorTextIsShown() {
        val email = TestBackend.register()
        showAuth()
        ui.onNodeWithText("Email address").performTextInput(email)
        ui.onNodeWithText("Password").performTextInput("wrong-password")
        button("Sign In").performClick()
        waitForText("Incorrect email or password")
        assertFalse(vm.signedInFlow.value)
    }

    @Test fun aNewGoogleAccountNeedsTheTermsAccepted() {
        val name = TestBackend.uniqueName()
        fun b64(s: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray())
        // A token built from plain JSON parts with an empty signature. The terms box is left
        // unticked on purpose.
        GoogleIdCredentialProvider.signedInIdToken = "${b64("{}")}.${b64("""{"sub":"g-$name","email":"$name@example.com"}""")}."
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        try {
            showAuth()
            button("Continue with Google").performClick()
            waitForText("Accept the Terms of Use and Privacy Policy to create your account.")
            assertFalse(vm.signedInFlow.value)
        } finally {
            GoogleIdCredentialProvider.signedInIdToken = null
        }
    }

    @Test fun emptyFieldsSendNothing() {
        showAuth()
        // With both fields empty, Sign In is disabled. It stays disabled with only the email
        // typed.
        button("Sign In").assertIsNotEnabled()
        button("Forgot password?").performClick()
        button("Send Reset Code").assertIsNotEnabled()
        button("Back to sign in").performClick()
        ui.onNodeWithText("Email address").performTextInput("someone@example.com")
        button("Sign In").assertIsNotEnabled()
        button("Create an account").performClick()
        ui.onNodeWithText("Username").performTextInput("someone")
        ui.onNodeWithText("Date of birth (YYYY-MM-DD)").performTextInput("1990-01-01")
        ui.onNodeWithText("Password").performTextInput("password123")
        // Every registration field is filled but the terms are not accepted, so the button stays
        // disabled until the toggle is ticked.
        button("Create Account").assertIsNotEnabled()
        ui.onNode(isToggleable()).performScrollTo().performClick()
        button("Create Account").assertIsEnabled()
    }
}
