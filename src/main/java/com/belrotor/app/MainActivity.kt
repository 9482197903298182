/*
 * Hosts the Compose UI and adds an app-level left-edge back swipe when the device is not using
 * gesture navigation. On creation it restores or clears the stored sign-in value, handles any
 * sign-in callback in the launch intent, and obtains an AuthViewModel that starts a session check.
 * It shares picture-in-picture state with PipController in both directions. PipController's
 * auto-enter flag and aspect ratio drive the picture-in-picture parameters, its callback
 * re-applies them on demand, and mode changes are written back to its state. The swipe fields
 * persist across the touch events of a single gesture and are reset on down, up and cancel.
 */
package com.belrotor.app

import app.auth.AppleSignInHelper
import app.auth.AuthViewModel
import app.core.model.User
import app.home.MainRoot

import pip.PipController

import platform.PipApi
import platform.ResultContract

import results.ResultCallback

import services.AppServices

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Rational
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlin.math.abs

import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, which the result API requires.
     */
    val resultLauncher = registerForActivityResult(ResultContract(8), ResultCallback(4))
    /**
     * Start point and flags of the current gesture; tracking means the touch began in the edge
     * zone, and consumed means the gesture has been taken from the views.
     */
    var touchStartX = 0f
    var touchStartY = 0f
    var swipeTracking = false
    var swipeConsumed = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // No custom back swipe under gesture navigation (mode 2)
        val navMode = Settings.Secure.getInt(contentResolver, "navigation_mode", 0)
        val is3ButtonNav = navMode != 2
        if (!is3ButtonNav) return super.dispatchTouchEvent(event)

        // Thresholds are in dp and scaled to pixels; at density 2.0 the edge zone is 48px, the
        // vertical and leftward limits are 48px and 24px, and takeover needs 60px.
        val density = resources.displayMetrics.density
        val edgeZonePx = 24 * density     // only touches starting within this zone are tracked
        val maxVerticalLenientPx = 24 * density
        val minHorizontalDistPx = 30 * density  // horizontal distance needed to take over the gesture
        val maxLeftwardPx = 12 * density   // leftward movement beyond this stops tracking

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                // event.x is measured from the window's left edge, so only a press at or left of
                // the edge zone starts tracking.
                swipeTracking = event.x <= edgeZonePx
                swipeConsumed = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (swipeTracking) {
                    val totalDeltaX = event.x - touchStartX
                    val verticalDelta = abs(event.y - touchStartY)

                    // Stop tracking on too much vertical or leftward movement
                    if (!swipeConsumed && (verticalDelta > maxVerticalLenientPx || totalDeltaX < -maxLeftwardPx)) {
                        // This abort applies only before takeover; once the gesture is consumed,
                        // later vertical drift no longer stops it.
                        swipeTracking = false
                    }

                    // Steal the gesture as soon as horizontal threshold is crossed
                    if (!swipeConsumed && totalDeltaX > minHorizontalDistPx && totalDeltaX > verticalDelta * 1.5f) {
                        // Takeover requires both distance and mostly-horizontal direction: at
                        // density 2.0, dx 70 with vertical 40 passes (70 > 60 and 70 > 60), but
                        // vertical 50 fails (70 < 75).
                        swipeConsumed = true
                        // Cancel the current touch sequence for the views, then suppress all further events
                        val cancelEvent = MotionEvent.obtain(event)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }

                    // While swipe is active, never let the event reach the views
                    if (swipeConsumed) return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // The flag is saved before both flags are reset, so the decision below still sees
                // whether this gesture was taken over.
                val wasConsumed = swipeConsumed
                swipeTracking = false
                swipeConsumed = false
                if (wasConsumed) {
                    val totalDeltaX = event.x - touchStartX
                    val verticalDelta = event.y - touchStartY

                    // Navigate back once the swipe is long enough
                    val minSwipeDistance = 90f * density

                    // At density 2.0 the back action needs 180px of mostly horizontal travel and
                    // an enabled back callback; a shorter swipe is still swallowed without
                    // navigating.
                    if (totalDeltaX >= minSwipeDistance && totalDeltaX > abs(verticalDelta) * 1.5f &&
                        onBackPressedDispatcher.hasEnabledCallbacks()
                    ) {
                        // The keyboard is hidden and focus cleared before back is dispatched, so
                        // the input field being left does not keep the soft keyboard open.
                        currentFocus?.let { focus ->
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(focus.windowToken, 0)
                            focus.clearFocus()
                        }
                        onBackPressedDispatcher.onBackPressed()
                    }
                    // Suppress ACTION_UP so the views never receive any part of this sequence
                    return true
                }
            }
            // A cancel from the system ends the gesture without any back action.
            MotionEvent.ACTION_CANCEL -> {
                swipeTracking = false
                swipeConsumed = false
            }
        }
        // Every event not returned early reaches the views unchanged, including pointer-down and
        // pointer-up events, which this method does not track.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only updates the picture-in-picture parameters and does not enter the mode; auto-enter
     * exists from API 31, so older versions return early, and any failure is ignored.
     */
    fun enterPictureInPicture(autoEnterEnabled: Boolean, aspectRatio: Rational?) {
        if (Build.VERSION.SDK_INT < 31) return
        try {
            PipApi.prepare()
            val builder = PipApi.newParamsBuilder()
                .setAutoEnterEnabled(autoEnterEnabled)
                .setAspectRatio(aspectRatio)
            this.setPictureInPictureParams(builder.build())
        } catch (_: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the stored ticket unless it has expired
        val sharedPreferences = getSharedPreferences("apple_authorization", MODE_PRIVATE)
        // A missing expiry reads as 0, so it counts as expired and the stored value is cleared.
        if (sharedPreferences.getLong("expires", 0L) < System.currentTimeMillis()) {
            AppleSignInHelper.clearTicket(this)
        } else {
            AppleSignInHelper.ticket.value = sharedPreferences.getString("ticket", null)
        }
        // Runs after the stored value is restored, so sign-in data from the launch intent is
        // handled after that restore.
        AppleSignInHelper.handleCallback(this, intent?.data)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )

        val repository = AppServices.appleAuthRepository()

        // Lets PipController re-apply parameters later; cleared in onDestroy so no reference to a
        // destroyed activity remains.
        PipController.pipCallback = { autoEnter: Boolean, aspectRatio: Rational? ->
            enterPictureInPicture(autoEnter, aspectRatio)
        }

        // Applies PipController's current settings at startup, before any callback fires.
        enterPictureInPicture(
            PipController.autoEnterEnabled,
            PipController.aspectRatio,
        )

        // The factory ignores modelClass and always builds an AuthViewModel with the repository;
        // this matches because only AuthViewModel is requested from it.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AuthViewModel(repository) as T
        }
        val viewModelProvider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val qualifiedName = AuthViewModel::class.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The instance lives in viewModelStore, so it is reused across configuration changes, but
        // checkSession is launched again every time onCreate runs.
        val authViewModel: AuthViewModel = viewModelProvider
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", AuthViewModel::class)
            .also { viewModel ->
                viewModel.viewModelScope.launch { viewModel.checkSession() }
            }

        setContent {
            MainRoot(authViewModel, this@MainActivity)
        }
    }

    /** Picture-in-picture auto-enter belongs to the signed-in app: anywhere else (loading, signed out, age gate) it is turned off. */
    fun onSessionStateChanged(ready: Boolean, signedIn: Boolean, user: User?) {
        // Only a ready, signed-in session whose user needs no safety onboarding keeps the current
        // setting.
        if (ready && signedIn && user != null && !user.requiresSafetyOnboarding) return
        PipController.autoEnterEnabled = false
        // Clearing the flag also stops the pre-API-31 manual entry in onUserLeaveHint, since
        // enterPictureInPicture itself does nothing there.
        enterPictureInPicture(false, PipController.aspectRatio)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later intent reads see this one, not the original launch
        // intent.
        setIntent(intent)
        AppleSignInHelper.handleCallback(this, intent.data)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(
            isInPictureInPictureMode,
            newConfig,
        )
        // Publishes the mode to PipController's observable state for the UI.
        PipController.pipModeState.value = isInPictureInPictureMode
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Picture-in-picture entry exists from API 26; from 31 the auto-enter parameters handle
        // entry, so this manual path covers only 26 to 30.
        if (Build.VERSION.SDK_INT < 26) return
        if (Build.VERSION.SDK_INT >= 31) return
        if (!PipController.autoEnterEnabled) return
        try {
            PipApi.prepare()
            PipApi.enterPipMode(
                this,
                PipApi.newParamsBuilder()
                    .setAspectRatio(PipController.aspectRatio)
                    .build(),
            )
        } catch (_: Throwable) {
        }
    }

    override fun onDestroy() {
        // Cleared before super, so no callback can reach this activity during teardown.
        PipController.pipCallback = null
        super.onDestroy()
    }
}
