// Compile-only stand-in for a minified library class.
package androidx.lifecycle;

public interface r_2 extends LifecycleObserver {
    void d(t_2 owner, n_2 event);
}
