// Compile-only stand-in for a minified library class.
package z;

public class d_2 {
    public void P(int count, Object key, Object contentType, Object content) {}
}
