// Compile-only facade: lowered code calls the feed cards (clean in FeedCards.kt) with the stand-in composer under this class name.
package app.feed;

public final class FeedCardKt {
    public static final int STATE_KEY = 0;

    public static void ReelCard(Object... args) {}
    public static void StreamCard(Object... args) {}
    public static void reactionBar(Object... args) {}

    public static void feedLabel(String text, androidx.compose.runtime.Composer composer, int changed) {
        FeedCardsKt.feedLabel(text, composer, changed);
    }
}
