// Compile-only stand-in for an app part that only lowered code names (a settings button content).
package app.settings;

public final class SettingsContent {
    public static Object iconButtonContent;
}
