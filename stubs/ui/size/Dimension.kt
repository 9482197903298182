// Compile-only stand-in for a library class that library-internal code names but no file declares.
package ui.size

abstract class Dimension
