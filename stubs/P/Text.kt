// Compile-only stand-in for a minified library name (the lowered Text call).
package P

@Suppress("UNUSED_PARAMETER")
fun Text(vararg args: Any?) {
}
