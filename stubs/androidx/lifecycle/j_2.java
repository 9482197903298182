// Compile-only stand-in for a minified library class.
package androidx.lifecycle;

public interface j_2 {
    Object c();
}
