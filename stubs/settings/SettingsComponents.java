// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package settings;

public class SettingsComponents {
    public static long disabledColor;
    public static long errorColor;

    public static void passwordField(Object... args) {}
    public static void verticalSpacer(Object... args) {}
    public static void actionRow(Object... args) {}
    public static boolean readFlag(Object flag) { return false; }
}
