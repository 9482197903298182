// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.settings;

public class SettingsComposables {
    public static void toggleRow(Object... args) {}
    public static void verticalSpace(Object... args) {}
}
