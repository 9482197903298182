// Compile-only stand-in for a minified library class.
package androidx.lifecycle;

public class N {
    public static Object j(Object viewModel) { return null; }
}
