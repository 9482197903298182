/*
 * Thin wrapper over the platform picture-in-picture calls, so callers don't use
 * PictureInPictureParams directly.
 */
package platform

import android.app.Activity
import android.app.PictureInPictureParams

/** The platform's picture-in-picture calls (API 26 and later). */
object PipApi {
    /** Nothing needs preparing on the platform API; kept for the callers' order of calls. */
    fun prepare() {}

    /**
     * Returns a new builder on every call, so settings don't carry over between callers.
     */
    fun newParamsBuilder() = PictureInPictureParams.Builder()

    /**
     * Passes the platform call's Boolean result through to the caller.
     */
    fun enterPipMode(activity: Activity, params: PictureInPictureParams) = activity.enterPictureInPictureMode(params)
}
