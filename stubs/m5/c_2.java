// Compile-only stand-in for a minified library class.
package m5;

public final class c_2 {
    public c_2(String name, Object properties) {
    }

    public static c_2 a(String name) {
        return null;
    }
}
