// Compile-only stand-in for a minified library class.
package A;

public class d_2 {
    public d_2(Object value) {}
}
