// Compile-only stand-in for a minified library class.
package U0;

public class b_2 {
    public Object l;
}
