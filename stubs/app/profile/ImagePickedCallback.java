// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.profile;

public class ImagePickedCallback implements C6.c_2 {
    public ImagePickedCallback(Object... args) {}
    public Object invoke(Object p0) { return null; }
}
