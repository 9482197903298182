/*
 * Reads an image from a content Uri, downscales it by a power of two, rotates it by its EXIF
 * orientation, encodes it as JPEG at quality 85 into a cache file, uploads that file and returns
 * uploadSend's result. The Uri is opened three times, for the bounds, the pixels and the EXIF
 * data, so the source must allow repeated reads.
 */
package app.reel.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException
import kotlin.math.max

suspend fun imageUpload(
    context: Context,
    src: Uri,
    path: String,
): String {
    val resolver = context.contentResolver
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    (resolver.openInputStream(src)
        ?: throw IOException("Couldn't read the selected image."))
        .use { stream ->
            BitmapFactory.decodeStream(stream, null, bounds)
        }
    // A bounds-only decode returns no bitmap and leaves width and height non-positive when the
    // stream is not a readable image.
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        Log.e("ZorvexUpload", "image decode failed: unreadable bounds for $src")
        throw IOException("Couldn't decode the selected image.")
    }

    // Doubles the sample size while the longer side would still be at least 2048 px.
    var sample = 1
    // Example: for 5000×3000, 5000/2 = 2500 ≥ 2048 gives sample 2, then 5000/4 = 1250 stops it, so
    // decoding yields about 2500×1500. The decoded longer side stays below 4096 px.
    while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 2048) sample *= 2
    val decode = BitmapFactory.Options().apply { inSampleSize = sample }
    val decoded =
        (resolver.openInputStream(src)
            ?: run {
                Log.e("ZorvexUpload", "image decode failed for $src")
                throw IOException("Couldn't decode the selected image.")
            })
            .use { stream ->
                BitmapFactory.decodeStream(stream, null, decode)
                    ?: run {
                        Log.e("ZorvexUpload", "image decode failed for $src")
                        throw IOException("Couldn't decode the selected image.")
                    }
            }

    val orientation =
        try {
            resolver.openInputStream(src)?.use { stream ->
                android.media
                    .ExifInterface(stream)
                    .getAttributeInt(
                        android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL,
                    )
            } ?: android.media.ExifInterface.ORIENTATION_NORMAL
        } catch (e: Throwable) {
            android.media.ExifInterface.ORIENTATION_NORMAL
        }
    val bitmap = decoded.orientBitmap(orientation)

    val temp = File(context.cacheDir, "img-${java.util.UUID.randomUUID()}.jpg")

    // The temp file is deleted only if encoding fails; the bitmap is recycled either way, so it
    // must not be used after this block.
    try {
        try {
            java.io.FileOutputStream(temp).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
            }
        } catch (e: Exception) {
            temp.delete()
            Log.e("ZorvexUpload", "jpeg encode failed", e)
            throw e
        }
    } finally {
        bitmap.recycle()
    }

    try {
        // Uploads without a progress callback; the temp file is deleted whether the upload
        // succeeds or throws.
        return uploadSend(path, "image/jpeg", temp, null)
    } finally {
        temp.delete()
    }
}
