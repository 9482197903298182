// Compile-only stand-in for a library class that library-internal code names but no file declares.
package ui.size

interface SizeProvider {
    fun resolveSize(request: request.SizeRequest): Size
}
