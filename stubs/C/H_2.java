// Compile-only stand-in for a minified library class.
package C;

public class H_2 {
    public int j() { return 0; }
}
