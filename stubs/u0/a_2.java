// Compile-only stand-in for a minified library class.
package u0;

public interface a_2 {
    void a();
}
