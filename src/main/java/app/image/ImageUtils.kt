/*
 * Android image helpers: a MIME lookup from a path string, a dimension limit from a resolution
 * mode, quiet closing and asset-URI detection. Bitmap config choices are fixed once, at class
 * load, from the SDK level.
 */
package app.image

import K6.m_2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap

import com.google.android.gms.internal.play_billing.r0_2

import f7.n_2

import java.io.Closeable

object ImageUtils {
    @JvmField
    val allowedConfigs: Array<Bitmap.Config>

    @JvmField
    val defaultConfig: Bitmap.Config

    @JvmField
    val pathCache: n_2

    fun getMimeType(mimeTypeMap: MimeTypeMap, str: String?): String? {
        // Null input, or input for which J0 returns true, gives null. Otherwise Y0 is applied with
        // '#' and then '?', and X0 with '/' and then '.' picks the text passed to
        // getMimeTypeFromExtension.
        if (str != null && !m_2.J0(str)) {
            val stripped: String = m_2.Y0(m_2.Y0(str, '#'), '?')
            return mimeTypeMap.getMimeTypeFromExtension(m_2.X0('.', m_2.X0('/', stripped, stripped), ""))
        }
        return null
    }

    fun getDimensionLimit(dimension: r0_2, resolutionMode: V3.f_2): Int {
        // A V3.a_2 dimension yields its own k. Otherwise ordinal 0 gives Int.MIN_VALUE, ordinal 1
        // gives Int.MAX_VALUE, and any other ordinal throws J0.e_2.
        if (dimension is V3.a_2) {
            return dimension.k
        } else {
            val i: Int = resolutionMode.ordinal
            if (i != 0) {
                if (i != 1) {
                    throw J0.e_2()
                } else {
                    return Int.MAX_VALUE
                }
            }
            return Int.MIN_VALUE
        }
    }

    fun closeQuietly(closeable: Closeable) {
        // Checked exceptions from close are swallowed, but a RuntimeException is rethrown to the
        // caller unchanged.
        try {
            closeable.close()
        } catch (runtimeException: RuntimeException) {
            throw runtimeException
        } catch (e: Exception) {
        }
    }

    fun isAssetUri(uri: Uri): Boolean {
        return uri.scheme == "file" &&
            (q6.n_2.E(uri.pathSegments) as String?) == "android_asset"
    }

    init {
        // On API 26 and above, RGBA_F16 is also allowed and HARDWARE becomes the default. Below
        // that, only ARGB_8888 is used for both.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26) {
            val array = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
            allowedConfigs = array
        } else {
            val array2 = arrayOf(Bitmap.Config.ARGB_8888)
            allowedConfigs = array2
        }
        if (sdkInt >= 26) {
            defaultConfig = Bitmap.Config.HARDWARE
        } else {
            defaultConfig = Bitmap.Config.ARGB_8888
        }
        val list = ArrayList<String>(20)
        pathCache = n_2(list.toTypedArray())
    }
}
