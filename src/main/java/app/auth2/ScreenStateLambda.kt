/*
 * Builds the action buttons of the auth screens from one class chosen by branch, with generic
 * first, second and third slots that each branch casts to its own types. The Boolean State in
 * captured marks a running request, and the MutableState in scope holds typed text such as the
 * code. Each branch makes its click handler with remember, so the handler survives recomposition
 * and is rebuilt only when its keys change. Branch 0 also renders ScreenContentLambda branch 0
 * inside its button and hands it the same loading State.
 */
package app.auth2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.auth.AuthViewModel
import app.auth2.labeledTextField as AuthTextField
import app.core.ActionLambda
import app.dialogs.DialogComposables
import app.icons.codeFieldIcon
import app.pickers.PickerComposables
import app.profile.buttonContent
import app.theme.Accent
import app.theme.OnAccent

internal class ScreenStateLambda(
    private val branch: Int,
    private val captured: State<Boolean>?,
    private val scope: MutableState<String>?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) {

    @Composable
    operator fun invoke() {

        when (branch) {

            0 -> {

                val authViewModel = this.first as AuthViewModel
                val email = this.second as String
                val password = this.third as String
                // Branch 0 needs scope to be non-null; the !! throws otherwise.
                val scope = this.scope!!

                Column(modifier = Modifier.padding(16.dp)) {

                    val value = scope.value
                    // With no keys, the lambda is built once for this slot and writes through to
                    // the MutableState it first captured.
                    val onValueChange = remember {
                        { text: String ->
                            scope.value = text
                        }
                    }

                    AuthTextField(
                        value,
                        onValueChange,
                        "Enter 6-digit code",
                        codeFieldIcon(),
                        KeyboardType.NumberPassword
                    )

                    Spacer(Modifier.height(16.dp))

                    // Only a complete code can be submitted, and not while a request is running
                    val enabled = !captured!!.value && scope.value.length == 6

                    // The handler is rebuilt only when the view model, email or password changes,
                    // and scope is passed as the state object rather than as its current text.
                    val button = remember(
                        authViewModel,
                        email,
                        password
                    )
                    {
                        ActionLambda(authViewModel, email, password, scope, 2)
                    }

                    // Arguments are positional, so enabled lands in Button's enabled slot. With no
                    // request running and '123456' typed it is true, while five digits or a
                    // running request make it false. The disabled colors are Accent at 35% alpha
                    // and OnAccent at 60% alpha.
                    Button(
                        button,
                        Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        enabled,
                        RoundedCornerShape(28.dp),
                        ButtonDefaults.buttonColors(
                            Accent,
                            OnAccent,
                            Accent.copy(alpha = 0.35f),
                            OnAccent.copy(alpha = 0.6f)
                        )
                    ) {
                        // Passes the same State that gates the button, so the label's spinner
                        // tracks the same request.
                        ScreenContentLambda(0, captured)(this)
                    }
                }
            }

            1 -> {

                // Only the running-request flag gates this button; no typed text is checked.
                val enabled = !captured!!.value

                // Unlike branch 0, the slots are passed uncast, and scope is passed without being
                // unwrapped.
                val button = remember(
                    this.first,
                    this.second,
                    this.third
                )
                {
                    ActionLambda(this.first, this.second, this.third, scope, 3)
                }

                IconButton(
                    button,
                    enabled = enabled,
                    content = buttonContent
                )

            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val busy = this.second as State<Boolean>
                // The button is disabled when the text is empty or only whitespace, or when busy
                // is true; e.g. '  ' with busy false still disables it. Here the busy flag comes
                // from second, not from captured.
                val enabled = !(this.scope!!.value
                    .let { text -> text.isBlank() } || busy.value)

                // Keyed only on first, so changes to second, third, scope or captured keep the
                // earlier handler.
                val button = remember(
                    this.first,
                )

                {
                    ScreenActionLambda(this.first, this.second, scope, this.third, captured)
                }

                TextButton(button,
                    enabled = enabled) {
                    // The label receives busy, the same State that disables the button.
                    ScreenLabelLambda(busy, 6)(this)
                }
            }

            3 -> {

                // Same single-key remember as branch 2, but this button is always enabled and
                // takes its content from PickerComposables.
                val button = remember(
                    this.first,

                ) {
                    ScreenActionLambda(this.first, this.second, this.third, scope, captured, 6)
                }

                TextButton(

                    button,
                    content = PickerComposables.buttonContent

                )

            }

            else -> {

                // Keyed on all three slots; the argument order passed to ScreenActionLambda
                // differs from branches 2 and 3, and the button is always enabled.
                val button = remember(
                    this.first,
                    this.second,
                    this.third,
                )

                {
                    ScreenActionLambda(this.first, scope, this.second, this.third, captured)
                }

                TextButton(

                    button,
                    content = DialogComposables.buttonContent

                )

            }
        }
    }
}
