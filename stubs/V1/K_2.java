// Compile-only stand-in for a minified library class.
package V1;

public final class K_2 {
    public static String l(String mimeType) {
        return mimeType;
    }

    public static boolean k(String mimeType) {
        return true;
    }

    public static boolean h(String mimeType) {
        return true;
    }

    public static int g(String mimeType) {
        return 0;
    }
}
