// Compile-only stand-in for a minified library class.
package C6;

public interface c_2 {
    Object invoke(Object p0);
}
