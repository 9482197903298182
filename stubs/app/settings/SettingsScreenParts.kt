// Compile-only stand-in for an app part that only lowered code names on SettingsScreenKt: a profile header with a click.
@file:JvmMultifileClass
@file:JvmName("SettingsScreenKt")

package app.settings

import androidx.compose.runtime.Composable
import app.core.model.User

@Composable
fun profileHeader(user: User, onClick: () -> Unit) {}
