// Compile-only stand-in for a minified library class.
package N6;

public interface E_2 {
}
