// Compile-only facade: lowered code calls the feed cards (clean in FeedCards.kt) with the stand-in composer under this class name.
package app.feed;

public final class FeedCardKt {
    public static int defaultIndex;

    public static void ReelCard(Object... args) {}
    public static void StreamCard(Object... args) {}
    public static void reactionBar(Object... args) {}
}
