/*
 * Picks which top-level screen to show from three inputs: a saved local ready flag, the signed-in
 * flow and the user flow of AuthViewModel. Each change in these is also reported to the activity.
 * MainRoot only wraps MainContent in AppTheme with false passed.
 */
package app.home

import app.auth.AuthViewModel
import app.billing.model.MainScreen
import com.belrotor.app.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import app.font.AppText

@Composable
fun MainRoot(viewModel: AuthViewModel, activity: MainActivity) {
    AppTheme(false) {
        MainContent(viewModel = viewModel, activity = activity)
    }
}

@Composable
fun MainContent(viewModel: AuthViewModel, activity: MainActivity) {
    // rememberSaveable keeps the flag across recreation, so LoadingScreen runs only until its
    // callback first sets it true.
    var ready by rememberSaveable { mutableStateOf(false) }
    val signedIn by viewModel.signedInFlow.collectAsState()
    val user by viewModel.userFlow.collectAsState()

    // Keys on the user's id and needsOnboarding rather than the whole user object, so the activity
    // is told again only when those fields, ready or signedIn change.
    LaunchedEffect(ready, signedIn, user?.id, user?.needsOnboarding) {
        activity.onSessionStateChanged(ready, signedIn, user)
    }

    when {
        // Branch order matters: readiness, then sign-in, then a loaded user, then onboarding, so
        // MainScreen is reached only with a non-null user.
        !ready -> LoadingScreen { ready = true }
        !signedIn -> AuthRoot(viewModel = viewModel)
        // Signed in but no user yet: offers a retry through the "recover" action, or a sign-out.
        user == null -> Column {
            Text("Loading your account…")
            TextButton(onClick = { viewModel.runAction("recover") }) { AppText("Retry", color = GorpColors.current.primaryPink) }
            TextButton(onClick = { viewModel.signOut() }) { AppText("Sign out", color = GorpColors.current.textMuted) }
        }
        user?.requiresSafetyOnboarding == true -> AgeGateScreen(
            user?.dateOfBirthISO,
            onSubmit = { dob -> viewModel.completeOnboarding(dob) },
            signOut = { viewModel.signOut() }
        )
        else -> MainScreen(auth = viewModel)
    }
}
