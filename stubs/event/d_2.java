// Compile-only stand-in for a minified library class.
package event;

public enum d_2 {
    DEFAULT
}
