// Compile-only stand-in for a minified library class.
package i4;

public final class d_2 {
    public long a;
    public Object b;
}
