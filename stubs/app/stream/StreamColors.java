// Compile-only stand-in for the colour holder lowered profile code reads (colours as packed longs); the app's stream colours are app.theme.StreamColors.
package app.stream;

public final class StreamColors {
    public static long accepted;
}
