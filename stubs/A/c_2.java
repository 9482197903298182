// Compile-only stand-in for a minified library class.
package A;

public class c_2 {
    public c_2(int count) {}
}
