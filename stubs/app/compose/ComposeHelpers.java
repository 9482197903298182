// Compile-only stand-in for a minified library helper that only lowered code names (the composite key hash update).
package app.compose;

public final class ComposeHelpers {
    public static void setKeyHash(int keyHash, T.p_2 composer, int value, Object setter) {}
}
