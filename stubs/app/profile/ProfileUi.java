// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.profile;

public class ProfileUi {
    public static long mutedTextColor;
    public static f0.q_2 cardBackground(Object modifier) { return null; }
    public static String formatCount(int value) { return null; }
}
