// Compile-only stand-in for a minified library class.
package android.gov.nist.core;

public final class a_2 {
    public static java.util.HashMap t(Class key, Object value) {
        return new java.util.HashMap();
    }

    public static Object u(java.util.HashMap args) {
        return null;
    }

    public static String l(String a, String b, String c, String d) {
        return "";
    }

    public static StringBuilder s(String a, String b, String c, String d, String e) {
        return new StringBuilder();
    }

    public static String m(StringBuilder builder, int value, String suffix) {
        return "";
    }
    public static String B(String a, String b, String c) {
        return a + b + c;
    }
}
