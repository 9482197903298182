// Compile-only stand-in for a minified library name (the sp text unit).
package G3

/**
 * Every number gives 0L in this stub, unlike Compose's sp, whose value carries the size.
 */
val Int.sp: Long get() = 0L
