// Compile-only stand-in for a minified library class.
package C0;

public class Q_2 {
    public int l;
    public int m;
}
