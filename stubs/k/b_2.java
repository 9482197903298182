// Compile-only stand-in for a minified library class.
package k;

public interface b_2 {
    void g(Object result);
}
