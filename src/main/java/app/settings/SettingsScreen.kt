@file:JvmMultifileClass
@file:JvmName("SettingsScreenKt")

package app.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PanTool
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AccentColor
import app.theme.AppColors
import kotlinx.coroutines.launch

/** Settings pages, kept in the page state that the settings rows set. */
object SettingsPage {
    const val NOTIFICATIONS = "notifications"
    const val PASSWORD = "password"
    const val BLOCKED = "blocked"
    const val FILTERS = "filters"
    const val MODERATION = "moderation"
    const val QUALITY = "quality"
    const val OBS = "obs"
    const val TERMS = "terms"
    const val PRIVACY = "privacy"
}

/** The privacy policy page's text. */
const val privacyPolicyMarkdown = "Your profile, posts and streams are public. Messages are visible only to their participants. Your email and date of birth are never shown to others."

internal val SettingsHintColor = Color(0xFF8E8E96)
internal val highlightColor = Color(0xFFFF453A)
internal val warningColor = Color(0xFFFFB74D)
internal val subtitleColor = Color(0xFF9A9AA3)

/** The gap between the lines of a help card. */
@Composable
internal fun verticalSpacer(height: Dp) = Spacer(Modifier.height(height))

/**
 * The settings overlay: the sections list, and the page a row opens (back returns to the list).
 * [onDeleteAccount] follows an account the server has deleted.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onSignOut: () -> Unit,
    onDeleteAccount: () -> Unit,
    onEditProfile: () -> Unit,
    viewModel: SettingsViewModel = viewModel(),
) {
    val page = remember { mutableStateOf<String?>(null) }
    val canModerate = remember { mutableStateOf(false) }
    val deleteDialog = remember { mutableStateOf(false) }
    val deletePassword = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { canModerate.refreshAdminAccess() }
    val closePage = { page.value = null }
    when (page.value) {
        SettingsPage.NOTIFICATIONS -> NotificationSettingsPage(closePage)
        SettingsPage.PASSWORD -> ChangePasswordPage(viewModel, closePage)
        SettingsPage.BLOCKED -> BlockedUsersPage(viewModel, closePage)
        SettingsPage.FILTERS -> ContentFiltersPage(viewModel, closePage)
        SettingsPage.MODERATION -> ModerationQueuePage(closePage)
        SettingsPage.QUALITY -> StreamQualityPage(closePage)
        SettingsPage.OBS -> SettingsPageScaffold("OBS / RTMP Key", closePage) {
            SettingsGroup(rtmpInfo)
            SettingsGroup(obsSetupInfo)
            SettingsGroup(obsSteps)
            SettingsGroup(streamKeyNote)
        }
        SettingsPage.TERMS -> SettingsPageScaffold("Terms of Use", closePage) {
            Text("Use the app lawfully and respectfully: no harassment, hate, nudity, violence or spam. Content that breaks these rules is removed and accounts that repeat it are suspended.", color = AppColors.TextPrimary)
        }
        SettingsPage.PRIVACY -> SettingsPageScaffold("Privacy Policy", closePage) {
            Text(privacyPolicyMarkdown, color = AppColors.TextPrimary)
        }
        else -> SettingsPageScaffold("Settings", onBack) {
            AccountSettingsContent(onEditProfile, page, canModerate, deleteDialog, viewModel.deleteLoading, deletePassword, viewModel.deleteError)
            SettingsGroup { TextButton(onClick = onSignOut, modifier = Modifier.fillMaxWidth(), content = signOutButton) }
        }
    }
    if (deleteDialog.value) {
        val emptyError = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { deleteDialog.value = false },
            title = { Text("Delete Account?") },
            text = {
                Column {
                    Text("Enter your password to permanently delete your account.")
                    OutlinedTextField(
                        deletePassword.value, { deletePassword.value = it; emptyError.value = false },
                        label = { Text("Password") }, singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    )
                    if (emptyError.value) Text("Enter your password to confirm.", color = highlightColor, fontSize = 12.sp)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    // Whitespace-only input counts as empty; the dialog closes before the deletion runs.
                    if (deletePassword.value.trim().isEmpty()) {
                        emptyError.value = true
                    } else {
                        deleteDialog.value = false
                        if (!viewModel.isDeleting.value) {
                            viewModel.isDeleting.value = true
                            viewModel.deleteError.value = null
                            viewModel.viewModelScope.launch { viewModel.deleteAccount(onDeleteAccount) }
                        }
                    }
                }, content = deleteAccountButton)
            },
            dismissButton = { TextButton(onClick = { deleteDialog.value = false }, content = cancelDialogButton) },
        )
    }
}

/** A settings page: back button, title and a scrolling column. */
@Composable
internal fun SettingsPageScaffold(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(AppColors.Background).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.TextPrimary) }
            Text(title, color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp), content = content)
    }
}

@Composable
fun SettingsSectionTitle(title: String) {
    Text(title.uppercase(), Modifier.padding(start = 8.dp, bottom = 6.dp), color = SettingsHintColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}

/** A rounded card holding a section's rows. */
@Composable
fun SettingsGroup(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppColors.Card, RoundedCornerShape(12.dp)), content = content)
}

/** A tappable settings row with its icon; a null [onClick] makes it a plain line. */
@Composable
fun SettingsRow(label: String, icon: ImageVector, tint: Color, onClick: (() -> Unit)?) {
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(20.dp), tint = tint)
        Spacer(Modifier.width(12.dp))
        Text(label, color = AppColors.TextPrimary, fontSize = 16.sp)
    }
}

@Composable
private fun RowDivider() = HorizontalDivider(color = AppColors.Elevated)

@Composable
fun AccountRows(onEditProfile: () -> Unit, page: MutableState<*>) {
    val open = page.opener()
    SettingsRow("Edit Profile", Icons.Filled.Person, AccentColor, onEditProfile)
    RowDivider()
    SettingsRow("Change Password", Icons.Filled.Lock, AccentColor) { open(SettingsPage.PASSWORD) }
    RowDivider()
    SettingsRow("Notifications", Icons.Filled.Notifications, AccentColor) { open(SettingsPage.NOTIFICATIONS) }
}

@Composable
fun ContentRows(page: MutableState<*>) {
    val open = page.opener()
    SettingsRow("Blocked Users", Icons.Filled.Block, highlightColor) { open(SettingsPage.BLOCKED) }
    RowDivider()
    SettingsRow("Content Filters", Icons.Filled.PanTool, warningColor) { open(SettingsPage.FILTERS) }
}

@Composable
fun ModerationRows(page: MutableState<*>) {
    val open = page.opener()
    SettingsRow("Moderation Queue", Icons.Filled.Policy, AppColors.TextPrimary) { open(SettingsPage.MODERATION) }
}

@Composable
fun StreamingRows(page: MutableState<*>) {
    val open = page.opener()
    SettingsRow("Stream Quality", Icons.Filled.Wifi, AppColors.TextPrimary) { open(SettingsPage.QUALITY) }
    RowDivider()
    SettingsRow("OBS / RTMP Key", Icons.Filled.Key, AppColors.TextPrimary) { open(SettingsPage.OBS) }
}

@Composable
fun AboutRows(page: MutableState<*>) {
    val open = page.opener()
    SettingsRow("Terms of Use", Icons.Filled.Description, subtitleColor) { open(SettingsPage.TERMS) }
    RowDivider()
    SettingsRow("Privacy Policy", Icons.Filled.Policy, subtitleColor) { open(SettingsPage.PRIVACY) }
    RowDivider()
    SettingsRow("App Version 1.5.5 (12)", Icons.Filled.Info, subtitleColor, null)
}

/** The Delete Account row: it opens the confirmation, and shows the running deletion and its error. */
@Composable
fun DeleteAccountRows(deleteDialog: MutableState<*>, deleteLoading: State<*>, deletePassword: MutableState<*>, deleteError: State<*>) {
    val loading = deleteLoading.value == true
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = {
            @Suppress("UNCHECKED_CAST")
            (deletePassword as MutableState<String>).value = ""
            @Suppress("UNCHECKED_CAST")
            (deleteDialog as MutableState<Boolean>).value = true
        }, enabled = !loading, modifier = Modifier.weight(1f), content = deleteAccountButton)
        if (loading) CircularProgressIndicator(Modifier.padding(end = 14.dp).size(18.dp), strokeWidth = 2.dp)
    }
    (deleteError.value as String?)?.let { Text(it, Modifier.padding(horizontal = 14.dp, vertical = 6.dp), color = highlightColor, fontSize = 13.sp) }
}

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.opener(): (String) -> Unit = { (this as MutableState<String?>).value = it }
