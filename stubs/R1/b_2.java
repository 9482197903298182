// Compile-only stand-in for a minified library class.
package R1;

public class b_2 {
    public static androidx.lifecycle.ViewModelStoreOwner a(T.p_2 composer) { return null; }
}
