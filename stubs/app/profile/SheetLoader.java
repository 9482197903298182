// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.profile;

public class SheetLoader implements C6.e_2 {
    public SheetLoader(Object... args) {}
    public Object invoke(Object p0, Object p1) { return null; }
}
