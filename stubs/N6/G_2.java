// Compile-only stand-in for a minified library class (the coroutine builders).
package N6;

public final class G_2 {
    public static Object v(Object scope, Object context, Object start, Object block, int defaults) { return null; }
}
