// Compile-only stand-in for a minified library class (kotlinx.coroutines' builders).
package N6;

public final class G_2 {
    public static Object G(long timeMillis, Object block) { return null; }
    public static Object h(long timeMillis, Object continuation) { return null; }
    public static Object v(Object scope, Object context, Object start, Object block, int mask) { return null; }
}
