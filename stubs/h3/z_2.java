// Compile-only stand-in for a minified library class.
package h3;

public class z_2 {
}
