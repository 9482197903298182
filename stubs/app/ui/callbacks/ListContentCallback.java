// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui.callbacks;

public class ListContentCallback implements C6.c_2 {
    public ListContentCallback(Object... args) {}
    public Object invoke(Object p0) { return null; }
}
