// Compile-only stand-in for a minified library class.
package t6;

public interface c_2 {
}
