// Compile-only stand-in for a minified colour holder of the lowered screens.
package theme;

public final class AppColors {
    public static long primaryText;
    public static long secondaryText;
    public static long active;
    public static long inactive;
    public static long highlightColor;
    public static long iconColor;
    public static long accent;
    public static long muted;
}
