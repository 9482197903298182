// Compile-only stand-in for a minified library class.
package q6;

public final class n_2 {
    public static Object E(java.util.List list) {
        return null;
    }
    public static Object F(int index, java.util.List list) {
        return null;
    }
}
