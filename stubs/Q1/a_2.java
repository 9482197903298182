// Compile-only stand-in for a minified library class.
package Q1;

public class a_2 {
    public static Object b;
}
