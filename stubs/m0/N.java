// Compile-only stand-in for a minified library class.
package m0;

public class N {
    public static Object a;
    public static long d(long argb) { return 0L; }
    public static long p() { return 0L; }
}
