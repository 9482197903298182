// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.upload;

public class ImageUploadViewModel extends androidx.lifecycle.ViewModel {
    public Object isUploading;
    public Object statusMessage;
}
