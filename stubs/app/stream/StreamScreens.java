// Compile-only stand-in for an app part that only lowered code names (screens/StateContent.kt); the stream screens are StreamScreens.kt (class StreamScreensKt).
package app.stream;

public final class StreamScreens {
    public static config.StreamConfig config;
}
