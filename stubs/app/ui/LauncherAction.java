// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui;

public class LauncherAction implements C6.a_2 {
    public LauncherAction(Object... args) {}
    public Object invoke() { return null; }
}
