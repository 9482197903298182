// Compile-only stand-in for a minified library class.
package p5;

public interface e_2 {
}
