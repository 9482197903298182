// Compile-only stand-in for a minified library class.
package h;

public class B_2 {
    public android.window.OnBackInvokedDispatcher e;
    public boolean g;

    public void d(boolean enabled) {
    }
}
