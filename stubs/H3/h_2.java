// Compile-only stand-in for a minified library class (an executor).
package H3;

public interface h_2 {
}
