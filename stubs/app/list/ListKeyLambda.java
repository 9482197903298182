// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.list;

public class ListKeyLambda {
    public ListKeyLambda(Object... args) {}
}
