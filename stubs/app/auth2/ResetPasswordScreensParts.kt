// Compile-only stand-in for lowered composables that lowered code calls on ResetPasswordScreens but no file declares.
@file:JvmMultifileClass
@file:JvmName("ResetPasswordScreens")
@file:Suppress("UNUSED_PARAMETER")

package app.auth2

fun resetPasswordCheckRow(vararg args: Any?) {}
fun availableInCountryGroup(vararg args: Any?) {}
fun painterTextField(vararg args: Any?) {}
fun resetPasswordSendCode(vararg args: Any?) {}
