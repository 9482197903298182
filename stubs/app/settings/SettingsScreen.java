// Compile-only stand-in for an app part that only lowered code names (the settings screen's lowered state check).
package app.settings;

public final class SettingsScreen {
    private SettingsScreen() {}
    public static boolean isTrue(T.P0_2<?> state) { return false; }
}
