// Compile-only stand-in for a minified library class.
package m0;

public final class w_2 {
    public static long d;
    public static long e;
    public static long h;
    public static boolean c(long first, long second) {
        return false;
    }
    public static String i(long color) {
        return null;
    }
    public static long b;
    public static long g;
    public static long b(float alpha, long color) { return 0L; }
}
