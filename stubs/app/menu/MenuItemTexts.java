// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.menu;

public class MenuItemTexts {
    public static Object ownerItem;
    public static Object otherItem;
}
