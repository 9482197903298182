// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.share;

public class ListDialogContent {
    public ListDialogContent(Object... args) {}
}
