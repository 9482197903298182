// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.profile;

public class ItemKeySelector {
    public ItemKeySelector(Object... args) {}
}
