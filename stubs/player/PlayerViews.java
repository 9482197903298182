// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package player;

public class PlayerViews {
    public static void MediaCard(Object... args) {}
}
