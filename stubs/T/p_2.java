// Compile-only stand-in for a minified library class (the Compose runtime's Composer).
package T;

public abstract class p_2 implements androidx.compose.runtime.Composer {
    public boolean B() {
        return false;
    }

    public void P() {
    }

    public int P;
    public boolean O;

    public Object m() {
        return null;
    }

    public void Z() {
    }

    public void l(Object factory) {
    }

    public void i0() {
    }

    public int K() {
        return 0;
    }

    public void p(boolean end) {
    }
}
