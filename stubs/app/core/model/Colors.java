// Compile-only stand-in for the colour holder the lowered live tab reads (colours as packed longs).
package app.core.model;

public final class Colors {
    public static long Accent;
}
