// Compile-only stand-in for a minified library class.
package S6;

public class e_2 {
}
