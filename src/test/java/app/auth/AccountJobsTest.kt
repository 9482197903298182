/*
 * Drives each account job through the Compose auth screens, or the settings view model, in a
 * Robolectric activity against the test backend. Helpers type into fields found by their label.
 * They click the clickable node with a given label after scrolling it into view. waitFor polls a
 * condition while draining the main looper, where the view model's results arrive. Email codes,
 * Apple callbacks and Google tokens come from the test server. Results are checked on the view
 * model's flows, on a repository re-read from storage and on follow-up raw requests to the server.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.api2.ApiClient
import app.api2.ApiException
import app.home.AuthRoot
import app.settings.SettingsViewModel
import app.settings.changePassword
import app.settings.deleteAccount
import com.belrotor.app.TrybeApplication
import com.google.android.libraries.identity.googleid.GoogleIdCredentialProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** One test per account job, through the screens against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule val ui = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit makes a new instance for each test, so each one calls TestBackend.start again and
     * builds a fresh view model over the app's shared repository.
     */
    private val server = TestBackend.start()
    private val vm = AuthViewModel(AppServices.appleAuthRepository())

    /**
     * Clears the fake Google account so a later test can't sign in with it.
     */
    @After fun noGoogleAccount() { GoogleIdCredentialProvider.signedInIdToken = null }

    private fun showAuth() = ui.setContent { AuthRoot(vm) }
    private fun type(field: String, text: String) = ui.onNodeWithText(field).performTextInput(text)
    /**
     * Matching both text and a click action picks the button when its label also appears as plain
     * text. Scrolling first reaches buttons below the fold.
     */
    private fun click(label: String) = ui.onNode(hasText(label) and hasClickAction()).performScrollTo().performClick()
    // The view model's work resumes on the main looper, which only runs when idled.
    private fun waitFor(check: () -> Boolean) = ui.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); check() }
    /**
     * Counts as signed in only once the flag is set and the user has been loaded.
     */
    private fun signedIn() = waitFor { vm.signedInFlow.value && vm.userFlow.value != null }
    /**
     * Logs in without the UI. It throws ApiException if the server refuses, which lets a test
     * prove that a password works.
     */
    private fun login(email: String, password: String) = runBlocking {
        ApiClient.sendRequest("POST", "/auth/login", """{"email":"$email","password":"$password"}""")
    }

    @Test fun restoresTheStoredSessionAtLaunch() {
        val user = TestBackend.signIn()
        // A new start: a fresh token store over the same DataStore, as AppServices makes it.
        val restarted = AuthViewModel(AppleAuthRepository(TrybeApplication.instance).also { ApiClient.tokens = it })
        // checkSession reads the restored tokens and loads the user, which the wait below
        // observes.
        restarted.checkSession()
        waitFor { restarted.userFlow.value != null }
        assertEquals(user.id, restarted.userFlow.value?.id)
    }

    @Test fun signsInWithEmailAndPassword() {
        val name = TestBackend.uniqueName()
        val email = TestBackend.register(name)
        showAuth()
        type("Email address", email)
        type("Password", "password123")
        click("Sign In")
        signedIn()
        assertEquals(name, vm.userFlow.value?.username)
    }

    @Test fun registersThenVerifiesTheResentEmailCode() {
        val name = TestBackend.uniqueName()
        val email = "$name@example.com"
        showAuth()
        click("Create an account")
        type("Email address", email)
        type("Username", name)
        type("Date of birth (YYYY-MM-DD)", "1995-04-03")
        type("Password", "password123")
        // The only toggle on the screen is the terms box, which has to be ticked before an account
        // can be created.
        ui.onNode(isToggleable()).performScrollTo().performClick()
        click("Create Account")
        // pendingEmail is set once registration succeeds and the code screen is showing.
        waitFor { vm.pendingEmail.value == email }
        val first = server.emailCode(email)
        click("Resend code")
        // Waits until the server holds a new code, so the code typed below is the resent one, not
        // the first.
        waitFor { server.emailCode(email) != first }
        type("Enter 6-digit code", server.emailCode(email)!!)
        click("Verify Email")
        signedIn()
        assertEquals(name, vm.userFlow.value?.username)
    }

    @Test fun signsInWithGoogle() {
        val name = TestBackend.uniqueName()
        GoogleIdCredentialProvider.signedInIdToken = TestBackend.googleIdToken("g-$name", "$name@example.com")
        // Robolectric's framework credential service has no provider behind it; without it, Credential
        // Manager asks the provider the manifest names.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        showAuth()
        // Ticks the terms box, because a new Google identity can't be signed in without it.
        ui.onNode(isToggleable()).performScrollTo().performClick()
        click("Continue with Google")
        signedIn()
        assertEquals("$name@example.com", vm.userFlow.value?.email)
    }

    @Test fun signsInWithAppleThroughTheBrowserAndCallback() {
        val email = "${TestBackend.uniqueName()}@example.com"
        showAuth()
        ui.onNode(isToggleable()).performScrollTo().performClick()
        click("Continue with Apple")
        val activity = ui.activity
        // The browser launch is recorded by Robolectric instead of being shown, so the test waits
        // for the recorded intent and reads its URL.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("appleid.apple.com", page.host)
        val state = page.getQueryParameter("state")!!
        // The server records the Apple sign-in for this state and returns the ticket that the
        // app's callback link would carry.
        val ticket = server.appleCallback(state, email)
        // Delivers the callback link as the app would receive it when the browser returns.
        AppleSignInHelper.handleCallback(activity, Uri.parse("exampleapp://apple-signin?state=$state&ticket=$ticket"))
        signedIn()
        assertEquals(email, vm.userFlow.value?.email)
    }

    @Test fun resetsAForgottenPassword() {
        val email = TestBackend.register()
        showAuth()
        click("Forgot password?")
        type("Email address", email)
        click("Send Reset Code")
        // The code field appears only after the reset code was sent, so the test waits for both
        // the code and the field.
        waitFor { server.emailCode(email) != null && ui.onAllNodes(hasText("Enter 6-digit code")).fetchSemanticsNodes().isNotEmpty() }
        type("Enter 6-digit code", server.emailCode(email)!!)
        type("New password", "Newpass123")
        type("Confirm new password", "Newpass123")
        click("Reset Password")
        waitFor { ui.onAllNodes(hasText("Password reset")).fetchSemanticsNodes().isNotEmpty() }
        login(email, "Newpass123")
    }

    @Test fun signsOutAndForgetsTheSession() {
        TestBackend.signIn()
        vm.checkSession()
        signedIn()
        // Read before signing out, because sign-out clears it.
        val refreshToken = vm.repository.refreshToken
        vm.signOut()
        waitFor { !vm.signedInFlow.value }
        assertNull(vm.userFlow.value)
        val stored = AppleAuthRepository(TrybeApplication.instance).also { runBlocking { it.restoreState() } }
        assertNull(stored.ticket)
        // The server refuses the old refresh token with 401, so sign-out revoked it on the server
        // as well as clearing local storage.
        val refused = runCatching { runBlocking { ApiClient.sendRequest("POST", "/auth/refresh", """{"refreshToken":"$refreshToken"}""") } }
        assertEquals(401, (refused.exceptionOrNull() as ApiException).statusCode)
    }

    @Test fun changesThePassword() {
        val user = TestBackend.signIn()
        val settings = SettingsViewModel()
        var done = false
        // changePassword suspends, so runBlocking waits for it and its onSuccess callback.
        runBlocking { settings.changePassword("password123", "Changed123", onSuccess = { done = true }) }
        assertEquals("Password updated.", settings.passwordSuccess.value)
        assertEquals(true, done)
        login("${user.username}@example.com", "Changed123")
    }

    @Test fun deletesTheAccount() {
        val user = TestBackend.signIn()
        vm.checkSession()
        signedIn()
        // The onDeleted callback lets the auth view model drop the session once the account is
        // deleted.
        runBlocking { SettingsViewModel().deleteAccount(onDeleted = { vm.deleteAccount() }) }
        waitFor { !vm.signedInFlow.value }
        // A login with the deleted account's credentials is refused with 401.
        val refused = runCatching { login("${user.username}@example.com", "password123") }
        assertEquals(401, (refused.exceptionOrNull() as ApiException).statusCode)
        assertFalse(vm.signedInFlow.value)
    }
}
