// Compile-only stand-in for a minified library class.
package g4;

public final class c_2 {
    public static int d(long value, int result, int factor) {
        return 0;
    }
    public static void m(long value, String label, StringBuilder builder) {
    }
    public static void k(int hash, T.p_2 composer, int value, Object setter) {}
}
