// Compile-only stand-in for an app part that only lowered code names (a settings dialog's button content).
package app.settings;

public final class SettingsDialogContent {
    public static Object iconButtonContent;
}
