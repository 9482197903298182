// Compile-only overload for the tap detection that lowered code (ReelGestureTask) calls with its untyped lambda classes.
@file:Suppress("UNUSED_PARAMETER")

package app.feed

import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTapGestures(onDoubleTap: ((Any?) -> Any?)? = null, onTap: ((Any?) -> Any?)? = null) {}
