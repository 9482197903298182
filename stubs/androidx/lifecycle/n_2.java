// Compile-only stand-in for a minified library class.
package androidx.lifecycle;

public enum n_2 {
    ON_RESUME, ON_PAUSE, ON_STOP;
}
