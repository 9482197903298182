// Compile-only stand-in for a minified library class.
package V1;

public class z_2 {
}
