// Compile-only stand-ins for the Compose calls that lowered content classes make outside a composable
// (explicit Composer): the named-argument forms of Text, Icon, Column, Row, Box, Image, Spacer, HorizontalDivider,
// remember, painterResource, aspectRatio.
@file:Suppress("UNUSED_PARAMETER")

package P

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope

fun Text(
    text: String, modifier: Any? = null, color: Any? = null, fontSize: Any? = null,
    fontWeight: Any? = null, letterSpacing: Any? = null, maxLines: Int = 0, overflow: Any? = null,
) {}

fun Icon(imageVector: Any?, contentDescription: String?, modifier: Any? = null, tint: Any? = null) {}

fun Column(
    modifier: Any? = null, verticalArrangement: Any? = null, horizontalAlignment: Any? = null,
    content: ColumnScope.() -> Unit,
) {}

fun Row(
    modifier: Any? = null, horizontalArrangement: Any? = null, verticalAlignment: Any? = null,
    content: RowScope.() -> Unit,
) {}

fun Box(modifier: Any? = null, content: BoxScope.() -> Unit = {}) {}

fun HorizontalDivider(modifier: Any? = null, color: Any? = null) {}

/**
 * Runs calculation on every call in this stub, unlike Compose's remember, which keeps the first
 * result until key1 or key2 changes.
 */
fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T = calculation()

fun Image(painter: Any?, contentDescription: String?, modifier: Any? = null, contentScale: Any? = null) {}

fun Spacer(modifier: Any?) {}

fun painterResource(id: Int): Any? = null

fun Any?.aspectRatio(ratio: Float): Any? = this
