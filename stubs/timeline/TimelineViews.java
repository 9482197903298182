// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package timeline;

public class TimelineViews {
    public static void TimestampChip(Object... args) {}
    public static void ListingCard(Object... args) {}
}
