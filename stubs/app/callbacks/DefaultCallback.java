// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.callbacks;

public class DefaultCallback implements C6.c_2 {
    public DefaultCallback(Object... args) {}
    public Object invoke(Object p0) { return null; }
}
