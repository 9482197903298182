// Compile-only stand-in for a minified library class.
package o0

class Stroke(val width: Float, val miter: Float, val join: Int, val cap: Int) : DrawStyle()
