// Compile-only stand-in for a minified library class.
package app.metrics.encoding;

public class l_2 {
}
