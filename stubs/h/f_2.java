// Compile-only stand-in for a minified library class.
package h;

public class f_2 {
    public static final f_2 a = new f_2();

    public android.window.OnBackInvokedDispatcher a(Object activity) {
        return null;
    }
}
