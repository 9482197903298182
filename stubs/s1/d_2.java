// Compile-only stand-in for a minified library class.
package s1;

public interface d_2<R, E> {
    void a(E error);

    void b(R result);
}
