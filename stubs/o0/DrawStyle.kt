// Compile-only stand-in for a minified library class.
package o0

abstract class DrawStyle
