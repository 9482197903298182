// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.util;

public interface ListenerEvent {
    void invoke(Object listener);
}
