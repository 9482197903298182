// Compile-only stand-in for a minified library class.
package A;

public class H_2 {
    public static Object b;
}
