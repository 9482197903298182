// Compile-only stand-in for a minified library class.
package N3;

public class e_2 {
    public boolean v;
}
