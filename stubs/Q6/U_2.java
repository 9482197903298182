// Compile-only stand-in for a minified library class.
package Q6;

public final class U_2 {
    public static Object l(Object flow) {
        return null;
    }
}
