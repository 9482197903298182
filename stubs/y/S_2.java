// Compile-only stand-in for a minified library class.
package y;

public class S_2 {
}
