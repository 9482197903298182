// Compile-only stand-in for an app part that only library-internal code names (ItemIndexer in app/billing/model/MainUiHelpers.kt).
package app.text

interface BoundaryFinder {
    fun previousEndBoundary(offset: Int): Int
    fun nextStartBoundary(offset: Int): Int
    fun nextEndBoundary(offset: Int): Int
    fun previousStartBoundary(offset: Int): Int
}
