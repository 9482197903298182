// Compile-only stand-in for a minified library class.
package p6;

public class f_2 {
}
