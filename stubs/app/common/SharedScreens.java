// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.common;

public class SharedScreens {
    public static void headerWithAction(Object... args) {}
    public static void searchItemContent(Object... args) {}
    public static void iconTextRow(Object... args) {}
}
