// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.edit;

public class SaveProfileCallback implements C6.c_2 {
    public SaveProfileCallback(Object... args) {}
    public Object invoke(Object p0) { return null; }
}
