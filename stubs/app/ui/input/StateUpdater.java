// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui.input;

public class StateUpdater implements C6.c_2 {
    public StateUpdater(Object... args) {}
    public Object invoke(Object p0) { return null; }
}
