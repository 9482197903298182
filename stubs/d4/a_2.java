// Compile-only stand-in for a minified library class.
package d4;

public class a_2 implements app.metrics.encoding.k_2 {
    public static final java.util.Set d = java.util.Collections.emptySet();
    public String a;
    public String b;
}
