// Compile-only stand-in for a minified library class.
package m4;

public interface d_2 {
}
