// Compile-only stand-in for a minified library class.
package C0;

public class i_2 {
    public static Object b;
}
