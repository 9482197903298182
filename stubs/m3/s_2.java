// Compile-only stand-in for a minified library class.
package m3;

public interface s_2 {
}
