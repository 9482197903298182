// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui.effects;

public class DisposeHandle {
    public DisposeHandle(Object... args) {}
}
