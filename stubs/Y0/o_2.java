// Compile-only stand-in for a minified library class.
package Y0;

public class o_2 {
}
