// Compile-only stand-in for app parts that only lowered code names (app/reel/media/ActionRunner.kt, called by nothing).
package app.reel.feed

import app.core.model.Reel

class FeedController {
    fun openReel(reelId: String) {}
}

class ReelEntry(val reel: Reel)

class ItemEntry(val item: Any?)
