// Compile-only stand-in for a minified library class.
package h4;

public class c_2 {
}
