// Compile-only stand-in for a minified library class.
package q6;

public class v_2 {
    public static Object l;
}
