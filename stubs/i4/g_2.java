// Compile-only stand-in for a minified library class.
package i4;

public final class g_2 {
    public long a;
    public long b;
}
