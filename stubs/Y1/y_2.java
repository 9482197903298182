// Compile-only stand-in for a minified library class.
package Y1;

public class y_2 {
    public static final y_2 a = new y_2();
}
