// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package options;

public class OptionViews {
    public static void OptionsHeader(Object... args) {}
    public static void OptionRow(Object... args) {}
}
