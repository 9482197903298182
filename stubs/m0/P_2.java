// Compile-only stand-in for a minified library class (a graphics layer scope).
package m0;

public interface P_2 {
    void e(float value);
}
