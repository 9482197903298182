// Compile-only stand-in for a minified library class.
package C6;

public interface a_2 {
    Object invoke();
}
