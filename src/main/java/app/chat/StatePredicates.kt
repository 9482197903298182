/*
 * Provides two suspend predicates over a loading flag: the first holds while loading, the second
 * once loading has stopped.
 */
package app.chat

/** The conversations have started loading (GiftRefreshSuspend's first wait on isLoading). */
class InitialStatePredicate : suspend (Boolean) -> Boolean {
    override suspend fun invoke(loading: Boolean) = loading
}

/** The load has finished (GiftRefreshSuspend's second wait). */
class FinalStatePredicate : suspend (Boolean) -> Boolean {
    override suspend fun invoke(loading: Boolean) = !loading
}
