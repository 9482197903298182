/*
 * Draws one page as a reaction bar for the Reel at that page index in postsState's list. A page
 * counts as active only when it equals pagerState.j() and currentPageState holds null. Two cached
 * callbacks link the bar to actions and to currentPageState.
 */
package app.profile

import T.X_2
import app.core.model.Reel
import app.feed.FeedCardKt
import app.ui.callbacks.ReceiverCallback

class ViewerPageContent(
    pagerState: C.e_2,
    @JvmField val actions: ProfileViewModel,
    @JvmField val contentId: String,
    @JvmField val postsState: X_2<*>,
    @JvmField val currentPageState: X_2<*>,
) : C6.g_2 {
    @JvmField
    val pagerState: C.H_2 = pagerState

    override fun a(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // p2 is the page index; the list lookup throws if it falls outside postsState's current
        // list.
        val page = (p2 as Number).toInt()
        val composer = p3 as T.p_2
        val targetReel = (postsState.value as List<*>)[page] as Reel
        val currentPage = pagerState.j()
        // Example: page 2 with pagerState.j() returning 2 is active only while
        // currentPageState.value is null; any non-null value makes every page inactive.
        val isActive = page == currentPage && currentPageState.value == null
        val liked = targetReel.isLiked
        composer.V(-1633490746)
        val actions = this.actions
        val actionChanged = composer.h(actions) or composer.f(targetReel)
        var onReelAction = composer.K()
        val empty = T.l_2.a
        if (actionChanged || onReelAction === empty) {
            // Rebuilt when actions or the reel compares as changed; the 14 is passed through to
            // ReceiverCallback.
            onReelAction = ReceiverCallback(actions, 14, targetReel)
            composer.f0(onReelAction)
        }
        composer.p(false)
        composer.V(-1633490746)
        val reelChanged = composer.f(targetReel)
        var onReelSelect = composer.K()
        if (reelChanged || onReelSelect === empty) {
            // Rebuilt only when the reel changes, since currentPageState is a val and stays the
            // same object for the life of this instance.
            onReelSelect = ReelSelectionCallback(targetReel, currentPageState, 0)
            composer.f0(onReelSelect)
        }
        composer.p(false)
        FeedCardKt.reactionBar(
            targetReel, isActive, liked, onReelAction as C6.a_2, onReelSelect as C6.a_2, false, contentId, false,
            composer, 0, 160,
        )
        return Unit
    }
}
