// Compile-only stand-in for a minified library class.
package androidx.lifecycle;

public interface t_2 {
}
