// Compile-only stand-in for a minified library class.
package T;

public class Q_2 {
    public static Object q;
}
