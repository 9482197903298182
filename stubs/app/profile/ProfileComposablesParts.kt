// Compile-only stand-in for a lowered composable that lowered code calls on ProfileComposables but no file declares.
@file:JvmMultifileClass
@file:JvmName("ProfileComposables")

package app.profile

fun showCountLabel(type: Int, text: String, content: C6.a_2, composer: T.p_2, changed: Int) {}
