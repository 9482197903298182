// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui.menu;

public class MenuItemCallback implements C6.a_2 {
    public MenuItemCallback(Object... args) {}
    public Object invoke() { return null; }
}
