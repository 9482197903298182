// Compile-only stand-in for a minified library class (a bring-into-view parent).
package D;

public interface a_2 {
    void t(androidx.compose.ui.layout.LayoutCoordinates coordinates, kotlin.jvm.functions.Function0<androidx.compose.ui.geometry.Rect> rect);
}
