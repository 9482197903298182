// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.util;

public class ListenerHolder {
    public boolean released;
    public java.util.Set flags;
    public boolean notified;
    public Object listener;
}
