// Compile-only stand-in for a minified library class.
package O5;

public final class b_2 {
    public static final java.util.Map<android.view.View, Integer> a = new java.util.WeakHashMap<>();
}
