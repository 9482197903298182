// Compile-only stand-in for a minified library class (a pager scope).
package C;

public interface B_2 {
}
