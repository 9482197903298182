// Compile-only stand-in for an app part that only lowered code names (the live hub's button contents).
package app.cylara;

public final class LiveHubComposables {
    public static Object iconButtonContent;
    public static Object buttonContent;
}
