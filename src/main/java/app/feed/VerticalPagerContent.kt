/*
 * Draws one page of a vertical pager. It looks up the FeedItem at the page index in feedState's
 * list and draws a ReelCard for a ReelItem or a StreamCard for a StreamItem. Click lambdas are
 * read back from the composer and rebuilt only when it reports a changed input or holds the
 * T.l_2.a marker. A page is active only when pagerState.j() equals its index and selectedId holds
 * null, so any selection makes every page inactive.
 */
package app.feed

import T.P0_2
import T.X_2

import app.actions.ActionLambda

/** Page content of the feed's `VerticalPager`. */
class VerticalPagerContent(
    private val pagerState: C.H_2,
    private val callbacks: ReelsViewModel,
    val title: String,
    private val itemContent: (Any?) -> Any?,
    private val feedState: P0_2<*>,
    private val selectedId: X_2<Any?>,
    private val likedIds: P0_2<*>,
) : C6.g_2 {
    override fun a(
        pagerScope: Any?,
        page: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        pagerScope as C.B_2
        val pageIndex = (page as Number).toInt()
        val composer = composerArg as T.p_2
        (changedArg as Number).toInt()
        // If the lookup yields null, nothing is drawn and Unit is returned. Otherwise the result
        // must be a FeedItem, or the cast throws.
        val item = q6.n_2.F(pageIndex, feedState.value as List<*>) as FeedItem?
        if (item != null) {
            // Only the current page with no selected reel is active.
            val isActive: Boolean = pagerState.j() == pageIndex && selectedId.value == null
            val empty = T.l_2.a
            when (item) {
                is ReelItem -> {
                    composer.V(618880038)
                    val reel = item.reel
                    // likedIds must hold a Set. The card's liked flag is whether that set contains
                    // the reel's id.
                    val contains: Boolean = (likedIds.value as Set<*>).contains(reel.id)
                    composer.V(-1633490746)
                    val callbacks = this.callbacks
                    // Using or instead of || means composer.h and composer.f are both called every
                    // time, even when the first already reports a change.
                    val reelChanged = composer.h(callbacks) or composer.f(item)
                    var cachedReelAction = composer.K()
                    // A fresh ActionLambda is stored through composer.f0 only in this case.
                    // Otherwise the object read from composer.K() is reused as is.
                    if (reelChanged || cachedReelAction === empty) {
                        cachedReelAction = ActionLambda(callbacks, 5, item)
                        composer.f0(cachedReelAction)
                    }
                    val reelAction = cachedReelAction as () -> Any?
                    composer.p(false)
                    composer.V(-1633490746)
                    val itemChanged = composer.f(item)
                    var cachedSelectAction = composer.K()
                    if (itemChanged || cachedSelectAction === empty) {
                        // This action captures only the item and selectedId, so only a change
                        // reported for the item rebuilds it.
                        cachedSelectAction = ActionLambda(item, 6, selectedId)
                        composer.f0(cachedSelectAction)
                    }
                    val selectAction = cachedSelectAction as () -> Any?
                    composer.p(false)
                    FeedCardKt.ReelCard(reel, isActive, contains, reelAction, selectAction, true, title, false, composer, 196608, 128)
                    composer.p(false)
                }
                is StreamItem -> {
                    composer.V(618895419)
                    val stream = item.stream
                    composer.V(-1633490746)
                    val itemContent = this.itemContent
                    // Both the itemContent callback and the item are checked, because the open
                    // action captures both.
                    val streamChanged = composer.f(itemContent) or composer.f(item)
                    var cachedOpenAction = composer.K()
                    if (streamChanged || cachedOpenAction === empty) {
                        cachedOpenAction = ActionLambda(itemContent, 7, item)
                        composer.f0(cachedOpenAction)
                    }
                    val openAction = cachedOpenAction as () -> Any?
                    composer.p(false)
                    FeedCardKt.StreamCard(stream, isActive, openAction, composer, 0)
                    composer.p(false)
                }
                else -> {
                    // Any other FeedItem subtype closes its group and then throws J0.e_2, so every
                    // subtype that can appear in feedState needs a branch here.
                    composer.V(618878515)
                    composer.p(false)
                    throw J0.e_2()
                }
            }
        }
        return Unit
    }
}
