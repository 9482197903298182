// Compile-only stand-in for a minified library class.
package f0;

public interface q_2 {
}
