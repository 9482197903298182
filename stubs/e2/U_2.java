// Compile-only stand-in for a minified library class.
package e2;

public class U_2 {
    public static Object d(int width, int height) {
        return null;
    }
}
