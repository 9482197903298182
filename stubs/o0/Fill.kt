// Compile-only stand-in for a minified library class.
package o0

object Fill : DrawStyle()
