// Compile-only stand-in for a minified library class.
package s;

public final class s0_2 {
    public java.util.List l;

    public void a() {
    }

    public void b(float x1, float y1, float x2, float y2, float x3, float y3) {
    }

    public void c(float x1, float y1, float x2, float y2, float x3, float y3) {
    }

    public void d(float x) {
    }

    public void e(float x) {
    }

    public void f(float x, float y) {
    }

    public void g(float x, float y) {
    }

    public void h(float x, float y) {
    }

    public void j(float x1, float y1, float x2, float y2) {
    }

    public void l(float y) {
    }
}
