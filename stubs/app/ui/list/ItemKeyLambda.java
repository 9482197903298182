// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui.list;

public class ItemKeyLambda {
    public ItemKeyLambda(Object... args) {}
}
