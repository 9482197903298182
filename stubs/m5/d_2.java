// Compile-only stand-in for a minified library class.
package m5;

public interface d_2 {
    void a(Object source, Object context) throws java.io.IOException;
}
