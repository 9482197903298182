// Compile-only stand-in for lowered composables that lowered code calls on SettingsScreenKt but no file declares.
@file:JvmMultifileClass
@file:JvmName("SettingsScreenKt")
@file:Suppress("UNUSED_PARAMETER")

package app.settings

const val ROUTE_KEY = ""

fun settingsSwitchRow(vararg args: Any?) {}
fun settingsLabel(vararg args: Any?) {}
fun settingsTextField(vararg args: Any?) {}
