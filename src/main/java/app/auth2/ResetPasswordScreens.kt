/*
 * Runs a two-step password reset flow in Jetpack Compose: the user enters an email and a reset
 * code is requested, then the code and a new password are entered and submitted.
 * forgotPasswordScreen owns the flow's state as remembered MutableState holders. It hands the
 * holders themselves, not their values, to sendResetCode and to the RequestPasswordReset and
 * ConfirmPasswordReset objects, so those can write the loading flag, the error, the step and the
 * countdown. The step value picks which form, icon and texts render, and isLoading gates the
 * buttons, links and back handling while a request runs. The form composables and field helpers
 * keep no state apart from password visibility and report every edit through callbacks.
 */
@file:JvmMultifileClass
@file:JvmName("ResetPasswordScreens")

package app.auth2

import app.theme.AppColors
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material.icons.filled.MarkEmailRead
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Forgot password + reset password Compose screens.
 *
 * - [forgotPasswordScreen]: enter email → send reset code → enter code and new password
 * - [sendResetCode]: validates the entered email, has the code mailed and moves on to the code step
 */

/** Tint of a password requirement that is met. */
val SuccessGreen = Color(0xFF34C759)

/**
 * The screen branches on these two values to pick the icon, title, subtitle, form and links shown.
 */
enum class AuthStep { EnterEmail, EnterCode }

/**
 * An alias only, so ResetStep and AuthStep are the same type and their values compare equal.
 */
typealias ResetStep = AuthStep

/**
 * Holds every piece of flow state itself and passes values plus change callbacks down to the
 * forms. Each callback that edits a field also clears errorMsg, so a stale error disappears as
 * soon as the user types.
 */
@Composable
fun forgotPasswordScreen(
    initialEmail: String,
    onDone: () -> Unit,
    onCancel: () -> Unit,
) {
    // Default to EnterEmail so the email input is always shown first
    val step        = remember { mutableStateOf(ResetStep.EnterEmail) }
    // remember has no key, so initialEmail is read once; a different initialEmail on a later
    // recomposition does not replace what is in the field.
    val email       = remember { mutableStateOf(initialEmail) }
    // code and the two passwords survive a Back press to the email step, because only the Change
    // email link resets them.
    var code            by remember { mutableStateOf("") }
    var newPassword     by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Shared with sendResetCode and the invoked request objects. This screen sets it to true, and
    // clearing it is left to the code that receives the same holder.
    val isLoading   = remember { mutableStateOf(false) }
    val errorMsg    = remember { mutableStateOf<String?>(null) }
    var showSuccess by remember { mutableStateOf(false) }
    // Seconds left before a resend is allowed; 0 means the Resend code link is active.
    val countdown   = remember { mutableIntStateOf(0) }

    // Back goes from the code step to the email step, otherwise leaves the flow
    BackHandler(enabled = !isLoading.value) {
        // Unlike the Change email link, going back this way keeps the typed code and passwords.
        if (step.value == ResetStep.EnterCode) step.value = ResetStep.EnterEmail else onCancel()
    }

    // The scope is tied to this composition, so coroutines launched from it are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Resend countdown, one second per tick
    LaunchedEffect(countdown.intValue) {
        if (countdown.intValue > 0) {
            delay(1000)
            countdown.intValue -= 1
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(AppColors.Background)
    ) {
        // verticalScroll lets the tall code-step layout scroll when it does not fit, for example
        // with the keyboard open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            horizontalAlignment   = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(80.dp))

            // Icon
            Surface(
                modifier = Modifier.size(80.dp), shape = CircleShape,
                color    = AppColors.Elevated
            ) {
                Box(contentAlignment = Alignment.Center,
                    modifier = Modifier.fillMaxSize()) {
                    Icon(
                        if (step.value == ResetStep.EnterEmail) Icons.Filled.LockReset else Icons.Filled.MarkEmailRead,
                        contentDescription = null, tint = AppColors.TextPrimary, modifier = Modifier.size(40.dp)
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            Text(
                if (step.value == ResetStep.EnterEmail) "Forgot password?" else "Reset password",
                fontSize = 26.sp, fontWeight = FontWeight.Bold, color = AppColors.TextPrimary
            )
            Spacer(Modifier.height(8.dp))
            Text(
                if (step.value == ResetStep.EnterEmail) "Enter your email and we'll send you a code to reset your password."
                else "Enter the 6-digit code sent to your email and your new password.",
                fontSize = 15.sp, color = AppColors.TextSecondary,
                textAlign = TextAlign.Center
            )

            // Echoes the address the code was sent to, read from the shared email holder.
            if (step.value == ResetStep.EnterCode) {
                Spacer(Modifier.height(6.dp))
                Text(email.value, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.TextPrimary,
                    textAlign = TextAlign.Center)
            }

            Spacer(Modifier.height(28.dp))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape    = RoundedCornerShape(20.dp),
                color    = AppColors.Card
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    when (step.value) {
                        ResetStep.EnterEmail -> sendResetCodeForm(
                            email = email.value, onEmailChange = { email.value = it; errorMsg.value = null },
                            isLoading = isLoading.value, errorMessage = errorMsg.value,
                            onSubmit = { sendResetCode(coroutineScope, isLoading, email, errorMsg, step, countdown) }
                        )
                        ResetStep.EnterCode -> resetPasswordForm(
                            code = code, onCodeChange = { code = it; errorMsg.value = null },
                            newPassword = newPassword, onNewPasswordChange = { newPassword = it; errorMsg.value = null },
                            confirmPassword = confirmPassword,
                            onConfirmPasswordChange = { confirmPassword = it; errorMsg.value = null },
                            isLoading = isLoading.value, errorMessage = errorMsg.value,
                            onSubmit = {
                                if (!isLoading.value) {
                                    isLoading.value = true
                                    errorMsg.value = null
                                    coroutineScope.launch {
                                        // A new holder for each submit, so a success flag from an
                                        // earlier attempt cannot carry over.
                                        val done = mutableStateOf(false)
                                        // The code and password are wrapped in new holders holding
                                        // their values at tap time, so typing during the request
                                        // does not change what is sent. email.value goes as it
                                        // stands, not the lowercased copy that sendResetCode
                                        // built.
                                        ConfirmPasswordReset(email.value, mutableStateOf(code), mutableStateOf(newPassword), done, errorMsg, isLoading).invoke(this)
                                        // showSuccess is read from done only once invoke returns,
                                        // and stays false when done was not set.
                                        showSuccess = done.value
                                    }
                                }
                            }
                        )
                    }
                }
            }

            Spacer(Modifier.height(20.dp))

            if (step.value == ResetStep.EnterCode) {
                // While the countdown runs, a dimmed, non-clickable label replaces the link.
                if (countdown.intValue > 0) {
                    Text(
                        "Resend code in ${countdown.intValue}s",
                        fontSize = 13.sp, color = AppColors.TextSecondary.copy(alpha = 0.6f)
                    )
                } else {
                    Text(
                        "Resend code",
                        fontSize = 13.sp, color = AppColors.TextSecondary,
                        modifier = Modifier.clickable(enabled = !isLoading.value) {
                            // A resend takes the same path as the first send, including its
                            // loading guard and email normalization.
                            sendResetCode(coroutineScope, isLoading, email, errorMsg, step, countdown)
                        }
                    )
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    "Change email",
                    fontSize = 13.sp, color = AppColors.TextSecondary.copy(alpha = 0.6f),
                    modifier = Modifier.clickable(enabled = !isLoading.value) {
                        // Clears the code-step fields so an old code or password is not carried to
                        // a different address.
                        code = ""
                        newPassword = ""
                        confirmPassword = ""
                        errorMsg.value = null
                        step.value = ResetStep.EnterEmail
                    }
                )
                Spacer(Modifier.height(12.dp))
            }

            // Unlike the other links, this one is not disabled while a request is loading.
            Text(
                "Back to sign in",
                fontSize = 13.sp, color = AppColors.TextSecondary.copy(alpha = 0.6f),
                modifier = Modifier.clickable { onCancel() }
            )

            Spacer(Modifier.height(40.dp))
        }
    }

    // Both dismissing and tapping Sign in hide the dialog and then call onDone, so the flow
    // finishes either way.
    if (showSuccess) {
        AlertDialog(
            onDismissRequest = { showSuccess = false; onDone() },
            confirmButton = {
                TextButton(onClick = { showSuccess = false; onDone() }) {
                    Text("Sign in", color = AppColors.TextPrimary)
                }
            },
            title = { Text("Password reset") },
            text = { Text("Your password has been reset. You can now sign in with your new password.") },
            containerColor = AppColors.Elevated,
            titleContentColor = AppColors.TextPrimary,
            textContentColor = AppColors.TextSecondary
        )
    }
}

/**
 * Normalizes the entered email, asks the server to mail a reset code and moves on to the code step.
 * Ignored while a request is running; an empty email only sets an error.
 */
@JvmName("requestResetCode")
fun sendResetCode(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    email: MutableState<String>,
    errorMsg: MutableState<String?>,
    step: MutableState<ResetStep>,
    countdown: MutableIntState,
) {
    // The Resend link calls here directly, so this check is what blocks overlapping sends from it.
    if (isLoading.value) return
    val trimmed = email.value.trim().lowercase()
    // A whitespace-only entry such as "   " ends up empty after trimming and only sets the error.
    // The send button already disables blank input, but the Resend link does not check it.
    if (trimmed.isEmpty()) { errorMsg.value = "Please enter your email address."; return }
    isLoading.value = true
    errorMsg.value = null
    // isLoading is already true before this coroutine runs, so a second tap in between hits the
    // guard above. Every send, including a resend, restarts the countdown at 60 rather than adding
    // to what is left.
    scope.launch { RequestPasswordReset(trimmed, email, step, countdown, errorMsg, isLoading).invoke(this) }
}

// ── Shared UI helpers ─────────────────────────────────────────────────────────

@Composable
fun labeledTextField(
    value: String, onValueChange: (String) -> Unit, placeholder: String,
    leadingIcon: @Composable () -> Unit, keyboardType: KeyboardType,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // Borders are transparent when focused and unfocused, so only the Input container colour marks
    // the field. singleLine keeps Enter from adding a newline.
    OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        singleLine = true,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape  = RoundedCornerShape(14.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AppColors.TextPrimary, unfocusedTextColor = AppColors.TextPrimary,
            focusedContainerColor = AppColors.Input, unfocusedContainerColor = AppColors.Input,
            cursorColor = AppColors.TextPrimary,
            focusedBorderColor = Color.Transparent, unfocusedBorderColor = Color.Transparent
        )
    )
}

@Composable
fun primaryButton(
    label: String, isLoading: Boolean, enabled: Boolean, onClick: () -> Unit
) {
    // Disabled colours are faded copies of the enabled ones, so a disabled button keeps its look
    // but dims.
    Button(
        onClick  = onClick,
        modifier = Modifier.fillMaxWidth().height(52.dp),
        enabled  = enabled,
        shape    = RoundedCornerShape(28.dp),
        colors   = ButtonDefaults.buttonColors(
            containerColor = AppColors.TextPrimary,
            contentColor = AppColors.Background,
            disabledContainerColor = AppColors.TextPrimary.copy(alpha = 0.35f),
            disabledContentColor = AppColors.Background.copy(alpha = 0.6f)
        )
    ) {
        // The spinner replaces the label, but the button stays clickable unless enabled is false,
        // so callers fold isLoading into enabled.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp),
                color = AppColors.Background, strokeWidth = 2.dp)
        } else {
            Text(label, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun sendResetCodeForm(
    email: String, onEmailChange: (String) -> Unit,
    isLoading: Boolean, errorMessage: String?, onSubmit: () -> Unit
) {
    labeledTextField(email, onEmailChange, "Email address",
        { Icon(Icons.Filled.Email, contentDescription = null) }, KeyboardType.Email)
    if (errorMessage != null) {
        Spacer(Modifier.height(12.dp))
        Text(errorMessage, fontSize = 13.sp, color = AppColors.Error)
    }
    Spacer(Modifier.height(16.dp))
    // Blank input such as "  " disables the button, matching the empty check after trimming in
    // sendResetCode.
    val enabled = !isLoading && email.isNotBlank()
    primaryButton("Send Reset Code", isLoading, enabled, onSubmit)
}

@Composable
fun resetPasswordForm(
    code: String, onCodeChange: (String) -> Unit,
    newPassword: String, onNewPasswordChange: (String) -> Unit,
    confirmPassword: String, onConfirmPasswordChange: (String) -> Unit,
    isLoading: Boolean, errorMessage: String?, onSubmit: () -> Unit
) {
    // These flags are remembered inside the EnterCode branch, so they reset to hidden each time
    // the form leaves composition and returns.
    var showPassword        by remember { mutableStateOf(false) }
    var showConfirmPassword by remember { mutableStateOf(false) }

    labeledTextField(code, onCodeChange, "Enter 6-digit code",
        { Icon(Icons.Filled.Pin, contentDescription = null) }, KeyboardType.Number)
    Spacer(Modifier.height(10.dp))
    labeledTextField(newPassword, onNewPasswordChange, "New password",
        { Icon(Icons.Filled.Lock, contentDescription = null) }, KeyboardType.Password,
        if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { showPassword = !showPassword }) {
                Icon(if (showPassword) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = null)
            }
        })
    Spacer(Modifier.height(10.dp))
    labeledTextField(confirmPassword, onConfirmPasswordChange, "Confirm new password",
        { Icon(Icons.Filled.Lock, contentDescription = null) }, KeyboardType.Password,
        if (showConfirmPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { showConfirmPassword = !showConfirmPassword }) {
                Icon(if (showConfirmPassword) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = null)
            }
        })
    Spacer(Modifier.height(14.dp))
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Counts characters, so "Abcdefg1" with 8 characters meets this rule.
        passwordRequirement("At least 8 characters", newPassword.length >= 8)
        // The class [A-Z] covers ASCII letters only, so an accented capital such as "É" does not
        // satisfy it.
        passwordRequirement("Uppercase letter", Regex("[A-Z]").containsMatchIn(newPassword))
        passwordRequirement("Lowercase letter", Regex("[a-z]").containsMatchIn(newPassword))
        passwordRequirement("Number", Regex("[0-9]").containsMatchIn(newPassword))
        // Requires a non-empty confirmation, so two empty fields do not show as matching.
        passwordRequirement("Passwords match", confirmPassword.isNotEmpty() && newPassword == confirmPassword)
    }
    if (errorMessage != null) {
        Spacer(Modifier.height(12.dp))
        Text(errorMessage, fontSize = 13.sp, color = AppColors.Error)
    }
    Spacer(Modifier.height(16.dp))
    // The checklist does not gate this button. For example, a 6-character code with "abc" in both
    // password fields enables it while three requirements stay unmet, and a 5-character code keeps
    // it disabled.
    val enabled = !isLoading && code.length >= 6 && newPassword.isNotEmpty() && newPassword == confirmPassword
    primaryButton("Reset Password", isLoading, enabled, onSubmit)
}

@Composable
fun passwordRequirement(label: String, met: Boolean) {
    // Both the icon and the label dim to half alpha while the rule is unmet, and only the icon
    // turns green when it is met.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            if (met) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (met) SuccessGreen else AppColors.TextSecondary.copy(alpha = 0.5f)
        )
        Spacer(Modifier.width(8.dp))
        Text(label, fontSize = 12.sp,
            color = if (met) AppColors.TextSecondary else AppColors.TextSecondary.copy(alpha = 0.5f))
    }
}
