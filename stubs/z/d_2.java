// Compile-only stand-in for a minified library class (a lazy list scope).
package z;

public class d_2 {
    public void P(int count, Object key, Object contentType, b0.a_2 content) {}
    public static void O(d_2 scope, Object key, b0.a_2 content, int defaults) {}
}
