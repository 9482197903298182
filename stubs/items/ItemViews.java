// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package items;

public class ItemViews {
    public static void ItemCard(Object... args) {}
}
