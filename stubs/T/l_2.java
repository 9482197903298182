// Compile-only stand-in for a minified library class.
package T;

public class l_2 {
    public static Object a;
}
