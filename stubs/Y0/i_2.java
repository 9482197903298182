// Compile-only stand-in for a minified library class.
package Y0;

public class i_2 {
    public i_2(int value) {}
}
