// Compile-only stand-in for a minified library class.
package android.support.v4.media.session;

public final class b_2 {
    public static void B(long value, byte[] dst, int dstOffset, int startByte, int endByte) {
    }
    public static s0.f_2 D() { return null; }
    public static vector.VectorImage G() { return null; }
    public static Object I() { return null; }
    public static s0.f_2 f;
    public static void d(Object... args) {}
    public static void g(Object... args) {}
    public static void h(Object... args) {}
}
