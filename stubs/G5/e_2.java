// Compile-only stand-in for a minified library class.
package G5;

public class e_2 {
}
