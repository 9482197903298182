/*
 * Draws several settings pages, each inside SettingsPageScaffold, with state kept in remembered
 * Compose states or in SettingsViewModel. The notification and stream quality pages read and write
 * local preferences. The password, blocked users and content filters pages start server calls in
 * coroutines and show results through the view model or local error states. ToggleRow is the
 * shared switch row used by the notification and filter pages.
 */
package app.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.material3.OutlinedTextField
import androidx.lifecycle.viewModelScope
import app.auth2.ScreenContentLambda
import app.explore.UserRow
import app.theme.AppColors
import kotlinx.coroutines.launch

/** A labelled switch row. */
@Composable
fun ToggleRow(label: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // A disabled row also greys its label, not only the switch.
        Text(label, Modifier.weight(1f), color = if (enabled) AppColors.TextPrimary else AppColors.TextSecondary)
        Switch(checked, onChange, enabled = enabled)
    }
}

/** The notification switches (the three kinds follow the master switch) and the system settings link. */
@Composable
internal fun NotificationSettingsPage(onBack: () -> Unit) {
    val context = LocalContext.current
    // Read once when the page enters composition. Index 0 is the master switch and 1 to 3 are the
    // three kinds, the order the labels below rely on.
    val states = remember {
        listOf(KEY_NOTIFICATIONS_ENABLED, KEY_NOTIFICATIONS_LIVE, KEY_NOTIFICATIONS_MESSAGES, KEY_NOTIFICATIONS_MENTIONS)
            .map { mutableStateOf(context.notificationPreference(it)) }
    }
    // One toggle per state, with its index passed as kind, so the label at index i drives
    // states[i].
    val toggles = remember(context) { states.mapIndexed { kind, state -> NotificationToggle(context, state, kind) } }
    SettingsPageScaffold("Notifications", onBack) {
        SettingsGroup {
            // A kind row is enabled only while the master switch is on; the master row itself is
            // always enabled.
            listOf("Enable Notifications", "Live Alerts", "Direct Messages", "Mentions").forEachIndexed { kind, label ->
                ToggleRow(label, states[kind].value, kind == 0 || states[0].value, toggles[kind])
            }
        }
        verticalSpacer(24.dp)
        SettingsGroup { ScreenContentLambda(3, context)(null) }
    }
}

/**
 * Two password fields and an update button. The fields are cleared by the callback handed to
 * changePassword, so they keep their text unless it calls that callback. Outcomes show through
 * passwordError and passwordMessage.
 */
@Composable
internal fun ChangePasswordPage(viewModel: SettingsViewModel, onBack: () -> Unit) {
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    SettingsPageScaffold("Change Password", onBack) {
        for ((label, state) in listOf("Current password" to oldPassword, "New password" to newPassword)) {
            OutlinedTextField(
                state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            )
        }
        viewModel.passwordError.value?.let { Text(it, color = highlightColor) }
        viewModel.passwordMessage.value?.let { Text(it, color = AppColors.TextPrimary) }
        Button(
            onClick = {
                // The busy flag blocks a second change while one runs; old texts clear first.
                if (!viewModel.isChangingPassword.value) {
                    viewModel.isChangingPassword.value = true
                    viewModel.passwordError.value = null
                    viewModel.passwordMessage.value = null
                    // Launched in viewModelScope rather than a composition scope, so the change
                    // keeps running if the page is left.
                    viewModel.viewModelScope.launch {
                        viewModel.changePassword(oldPassword.value, newPassword.value) { oldPassword.value = ""; newPassword.value = "" }
                    }
                }
            },
            enabled = !viewModel.isChangingPassword.value,
            modifier = Modifier.padding(top = 12.dp),
        ) { Text("Update Password") }
    }
}

/** The users the signed-in user blocked, each with Unblock (removed at once, put back if the server refuses). */
@Composable
internal fun BlockedUsersPage(viewModel: SettingsViewModel, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Runs each time the page enters composition, setting loading and clearing any old error
    // before the fetch.
    LaunchedEffect(Unit) {
        viewModel.loading.value = true
        viewModel.errorMessage.value = null
        loadBlockedUsers(viewModel)
    }
    SettingsPageScaffold("Blocked Users", onBack) {
        viewModel.errorMessage.value?.let { Text(it, color = highlightColor) }
        SettingsGroup {
            val users = viewModel.blockedUsers.value
            // The empty text waits for hasLoaded, so an empty list before the first answer shows
            // nothing.
            if (viewModel.hasLoaded && users.isEmpty()) noBlockedUsersText()
            for (user in users) {
                UserRow(user) {
                    // The user is removed from the shown list at once; unblockUser gets the list
                    // from before the removal, so it can restore it.
                    TextButton(onClick = {
                        viewModel.blockedUsers.value = users - user
                        scope.launch { unblockUser(user, viewModel, users) }
                    }, content = unblockButton)
                }
            }
        }
    }
}

/** The content filters; the last server answer (which may keep a filter locked on) is what the switches show. */
@Composable
internal fun ContentFiltersPage(viewModel: SettingsViewModel, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    // filters lives on the view model, so the last server answer outlives this page while the view
    // model lives.
    val saved = viewModel.filters
    val error = remember { mutableStateOf<String?>(null) }
    // The server has no read call: until the first save this shows the defaults.
    val prefs = saved.value ?: ModerationPreferences()
    // Each save sends the whole preference set with one field changed; updateModerationPreferences
    // gets the loading, saved and error states to update.
    fun save(p: ModerationPreferences) { scope.launch { p.updateModerationPreferences(loading, saved, error) } }
    SettingsPageScaffold("Content Filters", onBack) {
        SettingsGroup {
            // The sensitive switch is disabled while a save runs or while the server reports it
            // locked; the language switch only waits for saves.
            ToggleRow("Hide sensitive content", prefs.hideSensitiveContent, !loading.value && !prefs.sensitiveContentLocked) {
                save(prefs.copy(hideSensitiveContent = it))
            }
            ToggleRow("Hide explicit language", prefs.hideExplicitLanguage, !loading.value) { save(prefs.copy(hideExplicitLanguage = it)) }
        }
        if (prefs.sensitiveContentLocked) Text("Sensitive content stays hidden for accounts under 18.", Modifier.padding(8.dp), color = SettingsHintColor)
        error.value?.let { Text(it, color = highlightColor) }
    }
}

/** Stream quality choices, saved under settings_stream_quality. */
@Composable
internal fun StreamQualityPage(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("trybe_settings", Context.MODE_PRIVATE) }
    // Auto is used when nothing has been saved yet.
    val selected = remember { mutableStateOf(prefs.getString("settings_stream_quality", "Auto")!!) }
    SettingsPageScaffold("Stream Quality", onBack) {
        SettingsGroup {
            for (quality in listOf("Auto", "1080p", "720p", "480p")) {
                // One action serves both the row and its radio button, so either tap saves the
                // choice the same way.
                val choose = {
                    // The UI state updates first; apply() writes in the background.
                    selected.value = quality
                    prefs.edit().putString("settings_stream_quality", quality).apply()
                }
                Row(Modifier.fillMaxWidth().clickable(onClick = choose).padding(horizontal = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected.value == quality, choose)
                    Text(quality, color = AppColors.TextPrimary)
                }
            }
        }
    }
}
