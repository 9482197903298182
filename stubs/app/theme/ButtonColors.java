// Compile-only stand-in for an app helper that only lowered code names (button label colours).
package app.theme;

public final class ButtonColors {
    public static long muted;
    public static long accent;
}
