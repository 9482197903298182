/*
 * Takes a Uri from a one-argument callback and starts an upload through MediaUploadViewModel with
 * the stored Context. Kind 0 tags the upload "reel" and any other kind tags it "story".
 */
package app.profile;

import android.content.Context;
import android.net.Uri;

public final class MediaUploadHandler implements C6.c_2 {
    public final int kind;
    public final Context context;
    public final app.upload.MediaUploadViewModel uploader;

    public MediaUploadHandler(app.upload.MediaUploadViewModel mediaUploadViewModel, Context context, int kind) {
        this.kind = kind;
        this.uploader = mediaUploadViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        switch (kind) {
            case 0:
                // A null Uri starts no upload, and the callback still returns Unit.
                if (uri != null) {
                    this.uploader.upload(this.context, uri, "reel");
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (uri != null) {
                    this.uploader.upload(this.context, uri, "story");
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
