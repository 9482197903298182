/*
 * Activity-result contract that forwards everything to the standard RequestPermission contract.
 * Its input is a permission name and its output is whether the permission was granted. kind is
 * only stored for the caller and isn't used here.
 */
package platform

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** The activity-result contract MainActivity registers: a runtime permission request ([kind] names it). */
class ResultContract(val kind: Int) : ActivityResultContract<String, Boolean>() {
    /**
     * Each contract instance has its own delegate, and both overrides go through it.
     */
    private val permission = ActivityResultContracts.RequestPermission()

    /**
     * The intent carries the permission name to the system's permission request.
     */
    override fun createIntent(context: Context, input: String): Intent = permission.createIntent(context, input)

    /**
     * RequestPermission gives false when the activity result isn't OK or has no data, so a
     * dismissed request reads as not granted.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = permission.parseResult(resultCode, intent)
}
