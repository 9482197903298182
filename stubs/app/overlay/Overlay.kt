// Compile-only stand-in for an app part that only lowered code names (app/feed/StateSetterAction.kt); the shell's overlays are app.main.Overlay.
package app.overlay

sealed class Overlay {
    class Child(val parent: Overlay?) : Overlay()
    class Detail(val parent: Overlay?) : Overlay()
    class Page : Overlay()
    class Dialog : Overlay()
    class Sheet : Overlay()
    class Viewer : Overlay()
    object Home : Overlay()
    object Menu : Overlay()
    object Tray : Overlay()
    object Popup : Overlay()
    object Drawer : Overlay()
    object Panel : Overlay()
    object Banner : Overlay()
}
