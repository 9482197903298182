// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.image;

public interface Waitable {
    boolean isSatisfied(V3.g_2 size);

    boolean isDone();
}
