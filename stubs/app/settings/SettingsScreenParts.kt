// Compile-only stand-in for lowered composables and an app part (a profile header with a click) that lowered code calls on SettingsScreenKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("SettingsScreenKt")
@file:Suppress("UNUSED_PARAMETER")

package app.settings

import androidx.compose.runtime.Composable
import app.core.model.User

const val ROUTE_KEY = ""

fun settingsSwitchRow(vararg args: Any?) {}
fun settingsLabel(vararg args: Any?) {}
fun settingsTextField(vararg args: Any?) {}

@Composable
fun profileHeader(user: User, onClick: () -> Unit) {}
