// Compile-only stand-in for a minified library class.
package Z4;

public class N {
    public static Object s(java.util.Collection items) {
        return null;
    }
}
