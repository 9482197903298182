/*
 * Provides the signed-out screens: a launch splash driven by timed animations, one authentication
 * form that switches between sign-in, registration, emailed-code verification and password reset,
 * and a date-of-birth gate. AuthRoot reads busy, error and pending-email flows from AuthViewModel,
 * and ticket and error flows from AppleSignInHelper. Form fields live in rememberSaveable state,
 * so they survive configuration changes. Network work runs in the view model's scope through
 * continuation objects or runAction. A pending email always takes precedence over both the
 * register and sign-in modes.
 */
package app.home

import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.api2.ApiException
import app.auth.AppleSignInHelper
import app.auth.AuthViewModel
import app.auth.EmailCodeVerifier
import app.auth.GoogleSignInHelper
import app.auth.LoginContinuation
import app.auth.RegisterContinuation
import app.auth.ResendCodeContinuation
import app.auth.RunWithLoadingContinuation
import app.auth2.GraphicsLayerLambda
import app.auth2.forgotPasswordScreen
import app.auth2.labeledTextField
import app.auth2.progressDelay
import app.auth2.primaryButton
import app.font.AppText
import app.theme.AppColors
import kotlinx.coroutines.launch

/**
 * Used as the message of the exception thrown when signInWithGoogle or signInWithApple returns
 * false.
 */
private const val TERMS_NEEDED = "Accept the Terms of Use and Privacy Policy to create your account."

/** Splash shown at launch; calls [onFinished] once its animation has run. */
@Composable
fun LoadingScreen(onFinished: () -> Unit) {
    // The three animation values start at 0 and are driven together by progressDelay. The logo and
    // tagline values feed the texts' alpha, and the ring value feeds the ring box's layer and
    // drawing.
    val logo = remember { Animatable(0f) }
    val ring = remember { Animatable(0f) }
    val tagline = remember { Animatable(0f) }
    // onFinished is kept in state and overwritten on every recomposition, so the long-running
    // effect, started only once, calls the latest callback rather than the one from the first
    // composition.
    val onDone = remember { mutableStateOf(onFinished) }
    onDone.value = onFinished
    // Keyed on Unit, the animation sequence runs once per entry into composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) { progressDelay(false, logo, ring, tagline, onDone) }
    Box(Modifier.fillMaxSize().background(AppColors.Background), contentAlignment = Alignment.Center) {
        Box(Modifier.size(160.dp).graphicsLayer(GraphicsLayerLambda(0, ring)).drawBehind(GraphicsLayerLambda(1, ring)))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            AppText("Livora", Modifier.alpha(logo.value), AppColors.TextPrimary, 40.sp, FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            AppText("Go Live. Connect. Create.", Modifier.alpha(tagline.value), AppColors.TextSecondary, 15.sp)
        }
    }
}

/**
 * Sign in, register, verify the emailed code, reset the password, and Google or Apple sign-in.
 * Shown while no session is signed in.
 */
@Composable
fun AuthRoot(viewModel: AuthViewModel) {
    val context = LocalContext.current
    // collectAsState turns each flow into state, so a new value from the view model or the Apple
    // helper recomposes the form.
    val busy by viewModel.isBusy.collectAsState()
    val error by viewModel.error.collectAsState()
    val pendingEmail by viewModel.pendingEmail.collectAsState()
    val appleTicket by AppleSignInHelper.ticket.collectAsState()
    val appleError by AppleSignInHelper.errorFlow.collectAsState()
    // The mode flags and typed input survive configuration changes. Switching modes keeps what was
    // typed, because email and password are shared by the sign-in and register forms.
    var register by rememberSaveable { mutableStateOf(false) }
    var forgot by rememberSaveable { mutableStateOf(false) }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var dateOfBirth by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var acceptedTerms by rememberSaveable { mutableStateOf(false) }

    // The block is launched in the view model's scope rather than the composition's, so the work
    // goes on if this screen leaves composition. RunWithLoadingContinuation receives the fallback
    // message used for failures.
    fun run(fallback: String, block: suspend () -> Unit) {
        viewModel.viewModelScope.launch { RunWithLoadingContinuation(viewModel, block, fallback)() }
    }

    // The ticket of Apple's callback is exchanged with the verifier saved when the attempt began.
    LaunchedEffect(appleTicket) {
        // The effect reruns whenever the ticket changes. A null ticket means no Apple callback is
        // waiting, and the effect returns at once.
        val ticket = appleTicket ?: return@LaunchedEffect
        val verifier = context.getSharedPreferences("apple_authorization", Context.MODE_PRIVATE).getString("verifier", null).orEmpty()
        // The ticket is cleared before runAction starts, so the clearing happens whether or not
        // the exchange later succeeds.
        AppleSignInHelper.clearTicket(context)
        viewModel.runAction("Could not sign in with Apple. Please try again.") {
            // acceptedTerms is read when the effect runs, so the checkbox state at the moment the
            // callback arrives is what gets sent.
            if (!viewModel.signInWithApple(ticket, verifier, null, acceptedTerms)) throw Exception(TERMS_NEEDED)
        }
    }

    // The reset flow replaces the whole form and returns early. Finishing and cancelling both just
    // clear forgot, and the typed email seeds its field.
    if (forgot) {
        forgotPasswordScreen(initialEmail = email, onDone = { forgot = false }, onCancel = { forgot = false })
        return
    }
    // The column scrolls. Below the form it shows the view model's error, or the Apple helper's
    // error only when the view model has none.
    Column(
        Modifier.fillMaxSize().background(AppColors.Background).verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Spacer(Modifier.height(32.dp))
        AppText("Livora", color = AppColors.TextPrimary, fontSize = 34.sp, fontWeight = FontWeight.Bold)
        AppText("Go Live. Connect. Create.", color = AppColors.TextSecondary, fontSize = 15.sp)
        Spacer(Modifier.height(12.dp))
        // pendingEmail is copied to a local so the smart cast to non-null works inside the branch,
        // which a delegated property would not allow.
        val unverifiedEmail = pendingEmail
        when {
            // Verification is shown whenever the view model reports a pending email, whatever the
            // register flag says.
            unverifiedEmail != null -> {
                AppText("Verify Email", color = AppColors.TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                AppText("Enter the 6-digit code we sent to $unverifiedEmail.", color = AppColors.TextSecondary)
                // Input is reduced to digits and cut to six characters, so pasting 12-34-567
                // leaves 123456.
                labeledTextField(code, { code = it.filter(Char::isDigit).take(6) }, "Enter 6-digit code",
                    { Icon(Icons.Filled.Pin, null) }, KeyboardType.NumberPassword)
                primaryButton("Verify Email", busy, !busy && code.length == 6) {
                    // Verification also passes the password still held in this screen's state,
                    // along with the pending email and the code.
                    run("Could not verify that code.") { EmailCodeVerifier(viewModel, unverifiedEmail, password, code)() }
                }
                // A resend needs only the pending email and leaves the typed code as it is.
                link("Resend code", !busy) { run("Could not resend the code.") { ResendCodeContinuation(unverifiedEmail)() } }
            }
            register -> {
                field(email, { email = it }, "Email address", Icons.Filled.Email, KeyboardType.Email)
                field(username, { username = it }, "Username", Icons.Filled.Person, KeyboardType.Text)
                field(dateOfBirth, { dateOfBirth = it }, "Date of birth (YYYY-MM-DD)", Icons.Filled.Cake, KeyboardType.Number)
                field(password, { password = it }, "Password", Icons.Filled.Lock, KeyboardType.Password, secret = true)
                terms(acceptedTerms) { acceptedTerms = it }
                // The password uses isNotEmpty while the other fields use isNotBlank, so a
                // password of spaces counts as filled, but an email of a single space keeps the
                // button disabled.
                val filled = email.isNotBlank() && username.isNotBlank() && dateOfBirth.isNotBlank() && password.isNotEmpty()
                primaryButton("Create Account", busy, !busy && filled && acceptedTerms) {
                    run("Could not create your account.") {
                        // Only the date of birth is trimmed before registering; the email and
                        // username are sent as typed.
                        RegisterContinuation(viewModel, email, password, username, dateOfBirth.trim())()
                    }
                }
                // Switching to sign-in clears the view model's error, so a message from the
                // register form does not linger.
                link("Already have an account? Sign In", !busy) { register = false; viewModel.clearError() }
            }
            else -> {
                field(email, { email = it }, "Email address", Icons.Filled.Email, KeyboardType.Email)
                field(password, { password = it }, "Password", Icons.Filled.Lock, KeyboardType.Password, secret = true)
                // Sign-in needs a non-blank email, a non-empty password and no work in progress.
                primaryButton("Sign In", busy, !busy && email.isNotBlank() && password.isNotEmpty()) {
                    run("Could not sign in.") { LoginContinuation(viewModel, email, password)() }
                }
                link("Forgot password?", !busy) { forgot = true; viewModel.clearError() }
                social("Continue with Google", !busy) {
                    viewModel.runAction("Could not sign in with Google. Please try again.") {
                        // The composition's context is cast to Activity for the Google token
                        // request, which runs inside runAction with its fallback message.
                        val idToken = GoogleSignInHelper.requestGoogleIdToken(context as Activity)
                        // The current acceptedTerms is passed along, and a false result surfaces
                        // through the thrown exception as the terms message.
                        if (!viewModel.signInWithGoogle(idToken, null, acceptedTerms)) throw Exception(TERMS_NEEDED)
                    }
                }
                social("Continue with Apple", !busy) {
                    // This only starts Apple sign-in. The result comes back later as a ticket,
                    // which the effect near the top exchanges.
                    viewModel.runAction("Apple sign-in is unavailable.") { AppleSignInHelper.startSignIn(context) }
                }
                // The same acceptedTerms flag is shared with the register form, so ticking it in
                // one mode keeps it ticked after switching.
                terms(acceptedTerms) { acceptedTerms = it }
                link("Create an account", !busy) { register = true; viewModel.clearError() }
            }
        }
        (error ?: appleError)?.let { AppText(it, color = AppColors.Error, fontSize = 13.sp) }
    }
}

/**
 * Asks a signed-in user without a date of birth for it: [onSubmit] saves the date, [signOut] leaves.
 */
@Composable
fun AgeGateScreen(dateOfBirthISO: String?, onSubmit: suspend (String) -> Unit, signOut: () -> Unit) {
    // The field starts from any date already known. Edits survive recreation through
    // rememberSaveable, while saving and error use plain remember and reset.
    var dateOfBirth by rememberSaveable { mutableStateOf(dateOfBirthISO.orEmpty()) }
    var saving by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    Column(
        Modifier.fillMaxSize().background(AppColors.Background).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Spacer(Modifier.height(48.dp))
        AppText("Select date of birth", color = AppColors.TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // Editing the date clears the previous error.
        field(dateOfBirth, { dateOfBirth = it; error = null }, "Date of birth (YYYY-MM-DD)", Icons.Filled.Cake, KeyboardType.Number)
        AppText("By continuing you accept the Terms of Use and Privacy Policy.", color = AppColors.TextSecondary,
            fontSize = 13.sp)
        error?.let { AppText(it, color = AppColors.Error, fontSize = 13.sp) }
        // The button is disabled while a save runs or while the date is blank, and its label shows
        // Saving… during the request.
        primaryButton(if (saving) "Saving…" else "Continue", saving, !saving && dateOfBirth.isNotBlank()) {
            // saving is set before the coroutine launches, so the button disables on the next
            // recomposition while onSubmit is still running.
            saving = true
            scope.launch {
                try {
                    onSubmit(dateOfBirth.trim())
                } catch (e: Exception) {
                    // An ApiException shows its server message when it has one. Any other
                    // exception, or a null serverMessage, gets the generic text.
                    error = (e as? ApiException)?.serverMessage ?: "Could not save your date of birth."
                } finally {
                    // saving is reset on success and on failure alike, which re-enables the
                    // button.
                    saving = false
                }
            }
        }
        // Signing out is blocked while a save is running.
        link("Sign out", !saving, signOut)
    }
}

/**
 * Wraps labeledTextField with a leading icon and masks the input only when secret is true.
 */
@Composable
private fun field(
    value: String, onChange: (String) -> Unit, placeholder: String,
    icon: ImageVector, type: KeyboardType, secret: Boolean = false,
) = labeledTextField(value, onChange, placeholder, { Icon(icon, null) }, type,
    if (secret) PasswordVisualTransformation() else VisualTransformation.None)

/**
 * A clickable text link. When disabled it ignores taps but keeps the same colour.
 */
@Composable
private fun link(label: String, enabled: Boolean, onClick: () -> Unit) =
    Text(label, Modifier.clickable(enabled = enabled, onClick = onClick).padding(4.dp), AppColors.TextSecondary, 14.sp)

/**
 * A full-width outlined button used for the third-party sign-in options.
 */
@Composable
private fun social(label: String, enabled: Boolean, onClick: () -> Unit) = OutlinedButton(
    onClick, Modifier.fillMaxWidth().height(52.dp), enabled, RoundedCornerShape(28.dp),
) { Text(label, color = AppColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }

/**
 * Only the checkbox toggles the value and passes the new state to onChange; tapping the text does
 * nothing.
 */
@Composable
private fun terms(accepted: Boolean, onChange: (Boolean) -> Unit) = Row(verticalAlignment = Alignment.CenterVertically) {
    Checkbox(accepted, onChange)
    Text("I accept the Terms of Use and Privacy Policy", color = AppColors.TextSecondary, fontSize = 13.sp,
        textAlign = TextAlign.Start)
}
