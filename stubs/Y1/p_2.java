// Compile-only stand-in for a minified library class.
package Y1;

public interface p_2 {
    void invoke(Object listener);
}
