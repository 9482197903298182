// Compile-only stand-in for a library class that library-internal code names but no file declares.
package ui.size

class Pixels(val px: Int) : Dimension()
