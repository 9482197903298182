// Compile-only stand-in for a minified library class.
package D;

public class j_2 implements a_2 {
    public j_2(androidx.compose.ui.node.DelegatableNode node) {}
    public void t(androidx.compose.ui.layout.LayoutCoordinates coordinates, kotlin.jvm.functions.Function0<androidx.compose.ui.geometry.Rect> rect) {}
}
