// Compile-only stand-in for a minified library class.
package V3;

public enum f_2 {
    A
}
