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
    public void X(int key) {}
    public boolean f(Object value) { return false; }
    public boolean h(Object value) { return false; }
    public boolean d(int value) { return false; }
    public boolean g(boolean value) { return false; }
    public l0_2 t() { return null; }
    public h0_2 m() { return null; }
    public h0_2 x() { return null; }
    public void Z() {}
    public void l(Object factory) {}
    public void i0() {}
    public Object K() { return null; }
    public void p(boolean end) {}
    public void V(int key) {}
    public void W(int key) {}
    public void f0(Object value) {}
    public void s() {}
    public void R() {}
    public boolean z() { return false; }
    public void q() {}
    public void r() {}
    public boolean A() { return false; }
    public Object k(Object local) { return null; }
}
