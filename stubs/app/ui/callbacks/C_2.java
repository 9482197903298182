// Compile-only stand-in for a minified library class.
package app.ui.callbacks;

public class C_2 {
    public android.view.Surface Q;
    public boolean T;
    public Object N_2;

    public void R(android.view.Surface surface) {
    }

    public void H(int width, int height) {
    }
    public void O(boolean playWhenReady) {}
    public Listeners l;

    public static class Listeners {
        public void a(Object listener) {}
    }
}
