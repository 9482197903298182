// Compile-only stand-in for a minified library class.
package app.metrics.encoding;

public interface k_2 {
}
