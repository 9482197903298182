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
}
