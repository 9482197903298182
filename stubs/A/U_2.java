// Compile-only stand-in for a minified library class.
package A;

public class U_2 {
    public static Q_2 a(int index, int offset, T.p_2 composer) { return null; }
}
