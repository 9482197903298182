// Compile-only stand-in for an app part that only lowered code names (a live hub button content).
package app.cylara;

public final class CylaRaContent {
    public static Object iconButtonContent;
}
