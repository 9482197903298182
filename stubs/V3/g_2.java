// Compile-only stand-in for a minified library class.
package V3;

public class g_2 {
}
