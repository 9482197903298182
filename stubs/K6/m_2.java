// Compile-only stand-in for a minified library class.
package K6;

public final class m_2 {
    public static boolean J0(String value) {
        return false;
    }

    public static String Y0(String value, char delimiter) {
        return null;
    }

    public static String X0(char delimiter, String value, String missing) {
        return null;
    }
    public static String Z0(int count, String value) { return null; }
    public static CharSequence a1(String value) { return value; }
}
