// Compile-only stand-in for a minified library class.
package b7;

public class j_2 {
    public j_2(int kind) {}
}
