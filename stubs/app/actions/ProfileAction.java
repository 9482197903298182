// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.actions;

public class ProfileAction implements C6.a_2 {
    public ProfileAction(Object... args) {}
    public Object invoke() { return null; }
}
