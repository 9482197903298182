// Compile-only stand-in for a minified library class.
package o6;

public interface a_2 {
    Object get();
}
