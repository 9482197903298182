// Compile-only stand-ins for the Compose calls that lowered content classes make outside a composable
// (explicit Composer): the named-argument forms of Text, Icon, Column, Image, Spacer, painterResource, aspectRatio.
@file:Suppress("UNUSED_PARAMETER")

package P

fun Text(
    text: String, modifier: Any? = null, color: Any? = null, fontSize: Any? = null,
    fontWeight: Any? = null, letterSpacing: Any? = null,
) {}

fun Icon(imageVector: Any?, contentDescription: String?, modifier: Any? = null, tint: Any? = null) {}

fun Column(modifier: Any? = null, verticalArrangement: Any? = null, horizontalAlignment: Any? = null, content: () -> Unit) {}

fun Image(painter: Any?, contentDescription: String?, modifier: Any? = null, contentScale: Any? = null) {}

fun Spacer(modifier: Any?) {}

fun painterResource(id: Int): Any? = null

fun Any?.aspectRatio(ratio: Float): Any? = this
