// Compile-only stand-in for a minified library class (a failed result).
package p6;

public final class o_2 {
}
