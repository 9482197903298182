// Compile-only stand-in for an app part that only lowered code names (a live video filter).
package app.stream;

public final class LiveVideoFilter {
}
