// Compile-only stand-in for a minified library class.
package k4;

public interface b_2 {
}
