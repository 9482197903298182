// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.viewers;

public class ViewerListContent implements C6.c_2 {
    public ViewerListContent(Object... args) {}
    public Object invoke(Object p0) { return null; }
}
