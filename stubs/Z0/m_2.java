// Compile-only stand-in for a minified library class.
package Z0;

public final class m_2 {
    public static long c;

    public static boolean a(long first, long second) {
        return false;
    }

    public static String d(long value) {
        return null;
    }
}
