// Compile-only stand-in for a minified library class.
package o0;

public class e_2 {
}
