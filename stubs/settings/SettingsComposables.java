// Compile-only stand-in for an app part that only lowered code names (a settings button content).
package settings;

public final class SettingsComposables {
    public static Object buttonContent;
}
