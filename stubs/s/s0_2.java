// Compile-only stand-in for a minified library class.
package s;

public class s0_2 {
    public Object l;
    public void a() {}
    public void b(float... v) {}
    public void c(float... v) {}
    public void e(float... v) {}
    public void f(float... v) {}
    public void g(float... v) {}
    public void h(float... v) {}
    public void i(float... v) {}
    public void j(float... v) {}
    public void l(float... v) {}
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
    public void k(float... v) {}
}
