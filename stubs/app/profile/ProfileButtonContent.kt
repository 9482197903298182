// Compile-only stand-in for a ProfileComposables value that only unreachable code names (no file declares it).
@file:JvmMultifileClass
@file:JvmName("ProfileComposables")

package app.profile

import androidx.compose.runtime.Composable

val buttonContent: @Composable () -> Unit = {}
