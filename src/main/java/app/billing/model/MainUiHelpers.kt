/*
 * Collects helpers for a Compose media app: copy-on-write edits of key/value arrays, index checks
 * with formatted messages, two floats packed into one Long, a per-device lookup that estimates
 * video encoder bitrate, media-metrics registration, and the app's main screen with its bottom
 * bar, text selection handles and lazily built icons. MainScreen owns the navigation state (the
 * selected tab, the open overlay and a minimized call) and shows exactly one screen at a time.
 * BottomNavigationBar builds its row from NavigationItem, LiveButton and chatBubbleIcon.
 * SelectionHandle places a popup through HandlePopup and draws it with SelectionHandleIcon, which
 * gets its shape from createCornerMask. createCornerMask keeps its bitmap, canvas and draw scope
 * in RasterCache, so every handle on screen reuses the same buffers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.billing.model

import android.content.Context
import android.media.metrics.LogSessionId
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.HandleHeight
import androidx.compose.foundation.text.selection.HandlePositionProvider
import androidx.compose.foundation.text.selection.HandleWidth
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.util.lerp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.analytics.PlayerId
import app.auth.AuthViewModel
import call.screen.CallScreen
import app.call.IncomingCallScreen
import app.call.IncomingCallWatcher
import app.capture.CaptureSession
import app.chat.ChatScreen
import app.chat.ChatViewModel
import app.chat.GiftPollingSuspend
import app.concurrent.FutureResolver
import app.explore.NotificationsScreen
import app.explore.SearchScreen
import app.feed.ReelsViewModel
import app.graphics.RasterCache
import app.home.MappingFunction
import app.live.LiveStreamScreen
import app.main.MainTabs
import app.main.Overlay
import app.messages.NewMessageScreen
import app.core.model.User
import app.profile.ProfileScreen
import app.profile.ProfileViewModel
import app.settings.SettingsScreen
import app.stories.CaptureScreen
import app.stories.StoryViewer
import app.text.BoundaryFinder
import app.ui.ChromeState
import app.ui.theme.Background
import app.ui.theme.FieldBackground
import app.ui.theme.NavBarBackground
import app.ui.theme.SheetBackground
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import app.upload.UploadScreen
import com.google.android.gms.internal.play_billing.D1_2
import com.google.android.gms.internal.play_billing.E0_2
import com.google.android.gms.internal.play_billing.E1
import com.google.android.gms.internal.play_billing.G1_2
import com.google.android.gms.internal.play_billing.H1_2
import com.google.android.gms.internal.play_billing.r0_2
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.math.ceil
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

// ---------------------------------------------------------------------------
// Persistent trie array helpers
// ---------------------------------------------------------------------------

fun insertEntryAtIndex(array: Array<Any?>, keyIndex: Int, key: Any?, value: Any?): Array<Any?> {
    // Returns a new array two slots longer, with key at keyIndex and value right after it; the
    // input array is never modified. For example, [k0, v0, k1, v1] with keyIndex 2 becomes [k0,
    // v0, key, value, k1, v1]. Key/value pairs stay aligned only when keyIndex is even. A keyIndex
    // outside 0..array.size makes copyInto throw.
    val newArray = arrayOfNulls<Any?>(array.size + 2)
    // The prefix [0, keyIndex) is copied unchanged.
    array.copyInto(newArray, endIndex = keyIndex)
    // The tail is shifted right by two, which leaves the gap for the new pair.
    array.copyInto(newArray, keyIndex + 2, keyIndex, array.size)
    newArray[keyIndex] = key
    newArray[keyIndex + 1] = value
    return newArray
}

/**
 * Returns a copy without the key/value pair at keyIndex and keyIndex + 1. For example, [k0, v0,
 * k1, v1, k2, v2] with keyIndex 2 becomes [k0, v0, k2, v2]. An array with fewer than two slots
 * gives arrayOfNulls a negative size, and that throws before anything is copied.
 */
fun removeEntryAtIndex(keyIndex: Int, array: Array<Any?>): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(newArray, endIndex = keyIndex)
    // Everything after the removed pair moves left by two, into the slots the pair occupied.
    array.copyInto(newArray, keyIndex, keyIndex + 2, array.size)
    return newArray
}

/**
 * Removes a single slot, as opposed to a key/value pair. For example, [a, b, c] with nodeIndex 1
 * becomes [a, c]. An empty array gives a negative size and throws.
 */
fun removeNodeAtIndex(nodeIndex: Int, array: Array<Any?>): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(newArray, endIndex = nodeIndex)
    array.copyInto(newArray, nodeIndex, nodeIndex + 1, array.size)
    return newArray
}

// Bits [positionShift, positionShift + 5) of the hash select the trie slot.
fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x1f

// ---------------------------------------------------------------------------
// String and number helpers
// ---------------------------------------------------------------------------

fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
    // The order of the cases matters: a non-null transform wins even for strings and chars.
    // Otherwise CharSequence values are appended directly, a Char goes through the char overload,
    // and anything else goes through toString.
    when {
        transform != null -> builder.append(transform(element))
        // Null shares the CharSequence branch because the cast to CharSequence? accepts null;
        // StringBuilder then appends the text "null" for it.
        element == null || element is CharSequence -> builder.append(element as CharSequence?)
        element is Char -> builder.append(element)
        else -> builder.append(element.toString())
    }
}

/**
 * The sum is computed in Long, so it cannot wrap. The round trip through Int then detects whether
 * the result fits. For example, Int.MAX_VALUE + 1 gives 2147483648L; its Int form is -2147483648,
 * which differs, so this throws. Adding -5 and 3 returns -2.
 */
fun checkedAdd(a: Int, b: Int): Int {
    val result = a.toLong() + b
    if (result != result.toInt().toLong()) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result.toInt()
}

/**
 * An element index must lie in 0 until size. The valid case returns first, so no message is built
 * on the common path.
 */
fun requireElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    // The negative-size check is reached only for a non-negative index; a negative index with a
    // negative size reports the index instead. For example, index 3 with size 3 produces the
    // message "index (3) must be less than size (3)".
    if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        // The message comes from RasterCache.lenientFormat, applied to the template and its
        // arguments.
        message = RasterCache.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = RasterCache.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

/**
 * A position, unlike an element index, may equal size (the slot after the last element). So index
 * 3 with size 3 passes, while 4 or -1 throws.
 */
fun requirePositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(positionIndexMessage(index, size, "index"))
    }
}

/**
 * The range is valid when 0 <= start <= end <= size, so an empty range (start == end) passes. When
 * it fails, the message first blames a start outside [0, size], then an end outside [0, size], and
 * otherwise the reversed order of the two.
 */
fun requirePositionRange(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    // Both ends are in range here, so only the order is wrong. For example, start
                    // 2, end 1 and size 5 produce "end index (1) must not be less than start index
                    // (2)".
                    RasterCache.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    // For example, start 0, end 6 and size 5 reach this branch and report that end
                    // index (6) must not be greater than size (5).
                    positionIndexMessage(end, size, "end index")
                }
            } else {
                positionIndexMessage(start, size, "start index")
            }
        )
    }
}

/**
 * Callers in this file pass an index that is already known to be out of [0, size]. So a
 * non-negative index here means it is greater than size. A negative index is reported before size
 * is checked. A negative size throws IllegalArgumentException instead of returning a message.
 */
fun positionIndexMessage(index: Int, size: Int, description: String): String {
    if (index < 0) {
        return RasterCache.lenientFormat("%s (%s) must not be negative", description, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return RasterCache.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size)
}

/**
 * Zero and negative spans fail the require with IllegalArgumentException carrying the given
 * message; any positive span is widened unchanged, so 3 returns 3L.
 */
fun lineSpan(span: Int): Long {
    require(span > 0) { "The span value should be higher than 0" }
    return span.toLong()
}

// ---------------------------------------------------------------------------
// Modifier and geometry helpers
// ---------------------------------------------------------------------------

fun Modifier.clipToShape(shape: Shape): Modifier = graphicsLayer(shape = shape, clip = true)

/**
 * No shape is given, so the clip uses graphicsLayer's default rectangle and only cuts drawing at
 * the layer bounds.
 */
fun Modifier.clipToLayer(): Modifier = graphicsLayer(clip = true)

/**
 * Unlike Compose's Rect.contains, which excludes the right and bottom edges, this counts all four
 * edges as inside. So Rect(0, 0, 10, 10) contains (10, 10). A NaN coordinate fails every
 * comparison and returns false.
 */
fun Rect.containsInclusive(x: Float, y: Float): Boolean {
    if (x <= right && left <= x) {
        if (y <= bottom && top <= y) {
            return true
        }
    }
    return false
}

// Draws a quarter-circle corner mask into a shared alpha bitmap, reusing it while it is large enough.
fun CacheDrawScope.createCornerMask(radius: Float): ImageBitmap {
    // The side length rounds the radius up before doubling: a radius of 7.5 gives ceil 8, so a 16
    // px square. The bitmap, canvas and draw scope live in RasterCache and are shared by every
    // caller.
    val bitmapSize = ceil(radius).toInt() * 2
    var imageBitmap = RasterCache.bitmap
    var canvas = RasterCache.canvas
    var drawScope = RasterCache.drawScope
    // A new bitmap is made only when none exists, the canvas is missing, or the cached one is too
    // small in either dimension. A larger earlier bitmap is kept. The canvas is rebuilt together
    // with the bitmap so that it always draws into the current one.
    if (imageBitmap == null || canvas == null || bitmapSize > imageBitmap.width || bitmapSize > imageBitmap.height) {
        imageBitmap = ImageBitmap(bitmapSize, bitmapSize, ImageBitmapConfig.Alpha8)
        RasterCache.bitmap = imageBitmap
        canvas = Canvas(imageBitmap)
        RasterCache.canvas = canvas
    }
    // The draw scope does not depend on the bitmap size, so it is created once and kept.
    if (drawScope == null) {
        drawScope = CanvasDrawScope()
        RasterCache.drawScope = drawScope
    }
    // The drawing area is the whole cached bitmap, not just bitmapSize. So the clear below also
    // wipes pixels left over from an earlier, larger mask.
    drawScope.draw(
        this,
        layoutDirection,
        canvas,
        Size(imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
    ) {
        // The Clear blend mode resets every pixel to transparent before repainting. Without it,
        // alpha from the previous mask would stay behind.
        drawRect(color = Color.Black, size = size, blendMode = BlendMode.Clear)
        // The radius-by-radius square fills the top-left quadrant, and the circle rounds the other
        // three. The union is a round shape with one square corner. The bitmap is Alpha8, so black
        // here only sets full opacity.
        drawRect(color = Color(0xFF000000), size = Size(radius, radius))
        drawCircle(color = Color(0xFF000000), radius = radius, center = Offset(radius, radius))
    }
    // A reused bitmap can be larger than 2 * ceil(radius); the mask sits in its top-left corner
    // and the rest stays transparent.
    return imageBitmap
}

// ---------------------------------------------------------------------------
// createViewModel
// ---------------------------------------------------------------------------

fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
    // getDeclaredConstructor finds the no-argument constructor whatever its visibility, and
    // newInstance then fails if that constructor is not accessible. The three reflective failures
    // are wrapped in a RuntimeException that names the class. Other exceptions, such as one thrown
    // inside the constructor, pass through unwrapped.
    try {
        return modelClass.getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

// ---------------------------------------------------------------------------
// Encoder bitrate estimation
// ---------------------------------------------------------------------------

// Bits-per-pixel factors measured per encoder, API level, device model, resolution and frame rate.
fun estimateEncoderBitrate(codecName: String, width: Int, height: Int, frameRate: Float): Int {
    // The API level comes from media3's Util rather than Build.VERSION, and several codec branches
    // select on it.
    val sdkInt = Util.SDK_INT
    val model = Build.MODEL
    // Resolution is matched as the exact "WxH" string, so swapped dimensions such as 1080x1920
    // never hit the landscape keys and fall to each branch's default.
    val resolution = "${width}x$height"
    // Math.round maps near-standard rates onto the integers the table tests: 29.97 becomes 30 and
    // 59.94 becomes 60.
    val fps = Math.round(frameRate)
    // The lookup nests codec name, then API level or model, then resolution and rounded frame
    // rate. Every level ends in an else, so any input yields a factor; an unknown codec gets 1.4.
    val factor = when (codecName) {
        "OMX.IMG.TOPAZ.VIDEO.Encoder" -> when (model) {
            "ANE-LX1", "ANE-LX2" -> when (resolution) {
                "1280x720" -> 0.245
                "1920x1080" -> if (fps != 60) 0.2625 else 0.1925
                "3840x2160" -> 0.23208
                else -> 0.28
            }
            "FIG-LX1" -> 0.245
            else -> 0.28
        }
        "OMX.Exynos.AVC.Encoder" -> when (sdkInt) {
            // Within a codec branch, each API level lists its measured models, and any model not
            // listed takes that level's final else value.
            24 -> when (model) {
                "SM-G920V" -> 0.245
                "SM-G935F" -> 0.2625
                else -> 0.37188
            }
            26 -> when (model) {
                "SM-A520F", "SM-J600G" -> 0.3325
                "SM-G930F" -> 0.20125
                "SM-G935F" -> if (resolution == "1920x1080") 0.1225 else 0.315
                "SM-G950F" -> 0.2975
                "SM-G955F" -> when (resolution) {
                    "640x480" -> 0.245
                    "1920x1080" -> if (fps != 60) 0.175 else 0.14
                    "3840x2160" -> 0.0914
                    else -> 0.2975
                }
                "SM-G960F" -> when {
                    // The order of these conditions matters: any resolution other than 1920x1080
                    // returns first, then 1080p splits by rate. So 1080p at 30 fps gives 0.1575,
                    // and 1080p at 60 fps gives 0.175.
                    resolution != "1920x1080" -> 0.35
                    fps != 30 -> 0.175
                    else -> 0.1575
                }
                else -> 0.35
            }
            27 -> when (model) {
                "SM-G610F", "SM-J260F" -> 0.3325
                "SM-J260G" -> when (resolution) {
                    "640x480" -> 0.41563
                    "1920x1080" -> 0.4375
                    else -> 0.525
                }
                "SM-M205F" -> when (resolution) {
                    "640x480" -> 0.41563
                    "1920x1080" -> if (fps == 60) 0.28 else 0.315
                    else -> 0.56875
                }
                else -> 0.56875
            }
            28 -> when (model) {
                "SM-G950F" -> when (resolution) {
                    "1280x720" -> 0.1925
                    "1920x1080" -> if (fps != 60) 0.21 else 0.175
                    else -> 0.245
                }
                "SM-G955F" -> 0.1925
                "SM-G965F" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> 0.11375
                    else -> 0.39375
                }
                "SM-G965N" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> 0.175
                    "3840x2160" -> 0.08269
                    else -> 0.39375
                }
                "SM-J701F" -> 0.3325
                "SM-N960F", "SM-N960N" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> if (fps != 60) 0.1925 else 0.175
                    else -> 0.39375
                }
                "SM-A105FN" -> when (resolution) {
                    "640x480" -> 0.41563
                    "1920x1080" -> 0.35
                    else -> 0.7
                }
                else -> 0.7
            }
            29 -> when (model) {
                "SM-G977N" -> if (resolution == "1280x720") 0.4375 else 0.7
                "SM-N970F" -> 0.245
                "SM-A105FN" -> when (resolution) {
                    "640x480" -> 0.4375
                    "1280x720" -> 0.7
                    "1920x1080" -> if (fps != 30) 1.4 else 1.05
                    else -> 1.4
                }
                else -> 1.4
            }
            30 -> when (model) {
                "SM-A127F", "SM-A217F" -> 0.35
                "SM-A505F", "SM-A515F", "SM-M315F", "SM-A515U1" -> 0.1925
                else -> 0.37188
            }
            31 -> 0.245
            else -> 1.4
        }
        "OMX.MTK.VIDEO.ENCODER.AVC" -> when (sdkInt) {
            22 -> 0.245
            23 -> when (model) {
                "Redmi Note 4" -> 0.35
                "SM-G532F" -> 0.39375
                "SM-G532G" -> if (resolution == "1280x720") 0.39375 else 0.525
                "LG-K430" -> 0.28
                else -> 0.525
            }
            24 -> if (model == "Moto C") 0.2625 else 0.28
            27 -> when (model) {
                "Redmi 6A" -> when {
                    resolution != "1920x1080" -> 0.315
                    fps != 60 -> 0.175
                    else -> 0.14875
                }
                "Nokia 1" -> if (resolution == "1280x720") 0.21 else 0.2975
                "CPH1920" -> 0.2625
                "Infinix X650" -> if (resolution == "640x480") 0.28 else 0.4375
                else -> 0.4375
            }
            28 -> 0.2625
            29 -> when (model) {
                "SM-A013M", "TECNO KE5", "SM-A215U1", "M2006C3LG", "Infinix X688B", "LM-K500", "LM-Q730",
                "CPH2179" -> 0.28
                "k61v1_basic_ref" -> when (resolution) {
                    "640x480" -> 0.35
                    "1280x720" -> 0.525
                    else -> 0.7
                }
                else -> 0.7
            }
            30 -> when (model) {
                "wembley_2GB_full" -> when (resolution) {
                    "640x480" -> 0.35
                    "1280x720" -> 0.525
                    else -> 0.7
                }
                "SM-A037U", "SM-A107F", "SM-A107M", "SM-A125F", "W-K610-TVM", "vivo 1904" -> 0.28
                "SM-A325F", "M1908C3JGG" -> 0.2625
                else -> 0.7
            }
            else -> 0.7
        }
        "OMX.qcom.video.encoder.hevc" -> when (sdkInt) {
            // The condition is inverted: the two listed models get the lower 0.105, and every
            // other model at API 26 gets 0.1575.
            26 -> if (model != "F8331" && model != "MI 5s") 0.1575 else 0.105
            27 -> 0.1575
            28 -> if (model == "Nokia 7.2") 0.1575 else 0.35
            else -> 0.35
        }
        "c2.exynos.h264.encoder" -> when (sdkInt) {
            31 -> if (resolution == "1280x720") 0.245 else 0.7
            32 -> when (model) {
                "Pixel 6 Pro" -> if (resolution == "1280x720") 0.245 else 0.7
                "Pixel 6" -> when (resolution) {
                    "640x480" -> 0.28
                    "1280x720" -> 0.245
                    else -> 0.7
                }
                else -> 0.7
            }
            33 -> 0.245
            else -> 0.7
        }
        "OMX.hisi.video.encoder.avc" -> when (sdkInt) {
            24 -> when (resolution) {
                "640x480" -> 0.525
                "1920x1080" -> 0.245
                else -> 0.56875
            }
            27 -> when (model) {
                "CLT-L29", "EML-AL00" -> 0.1925
                "COR-L29" -> when (resolution) {
                    "1280x720" -> 0.1925
                    "1920x1080" -> if (fps != 60) 0.14 else 0.13125
                    else -> 0.245
                }
                else -> 0.245
            }
            28 -> if (model == "HMA-L29") 0.175 else 0.21
            else -> 0.56875
        }
        "OMX.qcom.video.encoder.avc" -> when (sdkInt) {
            23 -> when (model) {
                "MotoG3" -> 0.37188
                "Nexus 5" -> when (resolution) {
                    "640x480" -> 0.3325
                    "1920x1080" -> if (fps != 60) 0.35 else 0.28
                    else -> 0.48125
                }
                "LG-AS110" -> when (resolution) {
                    "1280x720" -> 0.39375
                    "1920x1080" -> 0.35
                    else -> 0.48125
                }
                "SM-G900F" -> 0.35
                "Moto G (4)" -> when {
                    // 1080p at 60 fps falls through to the last value, 0.3325, while 1080p at 30
                    // fps gets 0.35 and every other resolution 0.4375.
                    resolution != "1920x1080" -> 0.4375
                    fps != 60 -> 0.35
                    else -> 0.3325
                }
                "Moto G Play" -> when {
                    resolution != "1920x1080" -> 0.37188
                    fps != 60 -> 0.35
                    else -> 0.3325
                }
                "vivo 1610" -> when {
                    resolution != "1920x1080" -> 0.54688
                    fps != 60 -> 0.4375
                    else -> 0.315
                }
                "Nexus 6P" -> when (resolution) {
                    "640x480" -> 0.3325
                    "1920x1080" -> if (fps != 30) 0.39375 else 0.35
                    else -> 0.6125
                }
                else -> 0.6125
            }
            24 -> when (model) {
                "XT1650" -> if (fps != 60) 0.48125 else 0.39375
                "SM-G935V" -> 0.3325
                "Moto G (5)" -> 0.39375
                "Nexus 6P" -> when (resolution) {
                    "640x480" -> 0.3325
                    "1920x1080" -> if (fps != 30) 0.39375 else 0.35
                    "3840x2160" -> 0.20891
                    else -> 0.39375
                }
                else -> 0.48125
            }
            25 -> when (model) {
                "Redmi 4A", "Redmi 4X", "Redmi 5A", "LM-X210(G)" -> 0.39375
                "Pixel XL", "G8142", "Pixel" -> when {
                    resolution == "1280x720" -> 0.39375
                    // 1280x720 was handled above, so this catches every other non-1080p size and
                    // 1080p at any rate except 30. Only 1080p at 30 fps reaches 0.48125.
                    resolution != "1920x1080" || fps != 30 -> 0.525
                    else -> 0.48125
                }
                "PH-1" -> if (fps != 60) 0.48125 else 0.39375
                "SM-J510FN", "ONEPLUS A5000", "Redmi 5 Plus", "CPH1801" -> 0.35
                else -> 0.525
            }
            26 -> when (model) {
                "SAMSUNG-SM-G930AZ", "SM-G892U", "SM-G935R4", "Mi MIX 2", "ONEPLUS A3003" ->
                    if (fps != 60) 0.245 else 0.21
                "SO-01J", "SM-G935T", "F8332", "Pixel" ->
                    if (resolution != "1920x1080" || fps != 30) 0.28 else 0.245
                "SAMSUNG-SM-G891A" -> 0.28
                "SAMSUNG-SM-G930A", "G8342", "MI 5s" -> when {
                    resolution == "640x480" -> 0.2275
                    // 640x480 was taken above; this line covers everything except 1080p at 60 fps,
                    // which alone falls to 0.21.
                    resolution != "1920x1080" || fps != 60 -> 0.245
                    else -> 0.21
                }
                "moto g(6)", "SM-G930V", "SM-G955W", "MI 5s Plus", "HTC 10" -> 0.2275
                "SM-A9200", "SM-A920F" -> when {
                    resolution != "1920x1080" -> 0.28
                    fps != 60 -> 0.245
                    else -> 0.21
                }
                "SM-G8850" -> when (resolution) {
                    "640x480" -> 0.28
                    "1920x1080" -> if (fps != 60) 0.245 else 0.21
                    else -> 0.35
                }
                "SM-G885S" -> when (resolution) {
                    "640x480" -> 0.28
                    "1920x1080" -> if (fps == 30) 0.245 else 0.28
                    else -> 0.35
                }
                "SM-G892A" -> if (resolution != "640x480" && (resolution != "1920x1080" || fps != 60)) 0.245 else 0.21
                "SM-G955U", "SM-N950U", "SM-G950U1" -> 0.21
                "SM-G9650" -> if (resolution != "1920x1080" || fps != 30) 0.21 else 0.18375
                "F8331" -> when (resolution) {
                    "640x480" -> 0.2275
                    "1920x1080" -> if (fps != 60) 0.245 else 0.21
                    "3840x2160" -> 0.08704
                    else -> 0.245
                }
                "G8441", "Pixel 2" -> if (resolution == "640x480") 0.2275 else 0.28
                "H8314", "LG-H932" -> if (resolution == "1920x1080") 0.21 else 0.2275
                "H8324" -> if (fps != 30) 0.21 else 0.18375
                "SOV33" -> when (resolution) {
                    "640x480" -> 0.2275
                    "3840x2160" -> 0.08704
                    else -> 0.28
                }
                "moto e5 play" -> when (resolution) {
                    "640x480" -> 0.39375
                    "1920x1080" -> 0.35
                    else -> 0.48125
                }
                "SM-G955U1" -> when (resolution) {
                    "640x480" -> 0.21
                    "1280x720" -> 0.2625
                    "1920x1080" -> if (fps != 30) 0.28 else 0.245
                    else -> 0.28
                }
                "SM-G960U1" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> if (fps != 30) 0.21 else 0.18375
                    "3840x2160" -> 0.09575
                    else -> 0.35
                }
                "SM-G965U1" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> if (fps != 30) 0.21 else 0.18375
                    "3840x2160" -> 0.09575
                    else -> 0.2275
                }
                "Nokia 8 Sirocco" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> if (fps != 60) 0.245 else 0.21
                    else -> 0.28
                }
                "HTC U11 plus" -> when {
                    resolution == "640x480" -> 0.2275
                    resolution != "1920x1080" || fps != 30 -> 0.28
                    else -> 0.245
                }
                else -> 0.48125
            }
            27 -> when (model) {
                "Redmi Note 5" -> if (fps != 60) 0.28 else 0.245
                "DUB-LX1" -> 0.2275
                "Lenovo TB-8504F", "moto e5 play" -> when (resolution) {
                    "640x480" -> 0.39375
                    "1920x1080" -> 0.35
                    else -> 0.48125
                }
                "Moto Z3 Play" -> if (resolution == "640x480") 0.315 else 0.7
                "SM-J727V" -> if (resolution == "1920x1080") 0.21 else 0.28
                "TC77" -> when (resolution) {
                    "640x480" -> 0.39375
                    "1280x720" -> 0.6125
                    "1920x1080" -> if (fps != 30) 0.7 else 0.28
                    "3840x2160" -> 0.1915
                    else -> 0.7
                }
                "F-01L" -> when (resolution) {
                    "640x480" -> 0.315
                    "1280x720" -> 0.48125
                    "1920x1080" -> if (fps != 30) 0.7 else 0.28
                    else -> 0.7
                }
                "Nokia 2.1" -> when (resolution) {
                    "640x480" -> 0.39375
                    "1920x1080" -> 0.35
                    else -> 0.48125
                }
                "vivo 1805" -> if (resolution != "640x480" && resolution != "1920x1080") 0.35 else 0.21
                "SM-J260MU" -> 0.3325
                "SM-N960U1" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> if (fps == 30) 0.18375 else 0.21
                    else -> 0.35
                }
                "Pixel 2" -> 0.21
                "Redmi 5 Plus" -> when (resolution) {
                    "1920x1080" -> if (fps != 60) 0.28 else 0.245
                    "3840x2160" -> 0.17409
                    else -> 0.315
                }
                "ASUS_X00TD" -> when {
                    resolution != "1920x1080" -> 0.45937
                    fps != 30 -> 0.4375
                    else -> 0.28
                }
                "Pixel 2 XL" -> if (resolution != "640x480" && (resolution != "1920x1080" || fps != 60)) 0.245 else 0.21
                else -> 0.7
            }
            28 -> when (model) {
                "MI 8 Pro", "SC-02K" -> if (resolution != "1920x1080" || fps != 30) 0.21 else 0.175
                "MI MAX 3" -> when {
                    resolution == "640x480" -> 0.28
                    resolution != "1920x1080" || fps != 30 -> 0.7
                    else -> 0.245
                }
                "SC-03K" -> if (resolution != "640x480" && resolution != "1920x1080") 0.35 else 0.21
                "SH-01L" -> when {
                    resolution == "640x480" -> 0.315
                    resolution != "1920x1080" || fps != 30 -> 0.7
                    else -> 0.28
                }
                "SH-03K" -> when {
                    resolution == "1280x720" -> 0.525
                    resolution != "1920x1080" || fps != 60 -> 1.05
                    else -> 0.7
                }
                "U693CL", "SM-J415F", "SM-J415FN" -> 0.3325
                "SM-T720" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> if (fps == 30) 0.18375 else 0.21
                    else -> 0.35
                }
                "moto g(7) plus" -> when (resolution) {
                    "640x480" -> 0.315
                    "1920x1080" -> if (fps != 30) 0.7 else 0.28
                    "3840x2160" -> 0.20891
                    else -> 0.7
                }
                "Nokia 9" -> if (fps != 30) 0.21 else 0.175
                "SM-T827V" -> when {
                    resolution == "640x480" -> 0.2275
                    resolution != "1920x1080" || fps != 30 -> 0.7
                    else -> 0.245
                }
                "SM-T837V", "LM-Q910", "Pixel 2 XL" -> when (resolution) {
                    "640x480" -> 0.21
                    "1280x720" -> 0.35
                    "1920x1080" -> if (fps != 30) 0.7 else 0.245
                    else -> 0.7
                }
                "Pixel 3a" -> if (fps != 30) 0.7 else 0.245
                "801SO", "H9493" -> if (resolution == "1920x1080") 0.21 else 0.35
                "H8216" -> if (resolution != "1920x1080" || fps != 30) 0.525 else 0.35
                "H8266" -> if (resolution == "1920x1080") 0.35 else 0.525
                "H8416" -> if (resolution == "1920x1080") 0.35 else 0.39375
                "Mi A1" -> when {
                    resolution == "1280x720" -> 0.2275
                    resolution != "1920x1080" || fps != 30 -> 0.7
                    else -> 0.28
                }
                "SHV39" -> when (resolution) {
                    "640x480" -> 0.2625
                    "1280x720" -> 0.37188
                    "1920x1080" -> if (fps != 30) 0.7 else 0.245
                    else -> 0.7
                }
                "Nokia 7.2", "Redmi Note 6 Pro" -> when (resolution) {
                    "640x480" -> 0.28
                    "1920x1080" -> if (fps != 30) 0.7 else 0.245
                    "3840x2160" -> 0.1915
                    else -> 0.7
                }
                "SM-N950U1" -> 0.2275
                "LM-V405" -> when {
                    resolution != "1920x1080" -> 0.35
                    fps != 30 -> 0.21
                    else -> 0.175
                }
                "Pixel 3" -> when (resolution) {
                    "1920x1080" -> if (fps != 30) 0.21 else 0.175
                    "3840x2160" -> 0.09575
                    else -> 0.21
                }
                "ONEPLUS A5010" -> if (resolution == "640x480") 0.21 else 0.2275
                "ONEPLUS A6013" -> when (resolution) {
                    "640x480" -> 0.21
                    "1920x1080" -> 0.175
                    else -> 0.35
                }
                "ASUS_X00TD" -> when {
                    resolution == "1280x720" -> 0.4375
                    resolution != "1920x1080" || fps != 30 -> 0.7
                    else -> 0.245
                }
                else -> 1.05
            }
            29 -> when (model) {
                "Redmi 8" -> 0.35
                "moto g(7) play", "moto g(7)" -> 0.315
                "SM-N9750" -> 0.21
                "Pixel XL", "SM-G960U1" -> 0.2625
                "SM-G981U1" -> when {
                    resolution == "1280x720" -> 0.35
                    resolution != "1920x1080" || fps != 30 -> 0.7
                    else -> 0.2275
                }
                "Redmi Note 9 Pro", "CPH1931" -> 0.2275
                "Pixel 2 XL" -> when (resolution) {
                    "640x480" -> 0.315
                    "1280x720" -> 0.48125
                    else -> 0.7
                }
                else -> 0.7
            }
            30 -> when (model) {
                "Redmi Note 8", "SM-A715F", "Redmi Note 9S", "M2101K7AG", "CPH2127" -> 0.2275
                "SM-A207F", "SM-M115F", "SM-S115DL" -> 0.315
                "SM-N986U" -> 0.1925
                "SM-F916U1" -> when {
                    resolution == "640x480" -> 0.175
                    resolution != "1920x1080" || fps != 30 -> 0.35
                    else -> 0.2275
                }
                else -> 0.35
            }
            31 -> 0.21
            // This API level selects on resolution and rate for every model of this codec: 640x480
            // gives 0.14, 1080p at 30 fps gives 0.2275, and everything else gives 0.35.
            32 -> when {
                resolution == "640x480" -> 0.14
                resolution != "1920x1080" || fps != 30 -> 0.35
                else -> 0.2275
            }
            else -> 1.05
        }
        "OMX.Exynos.HEVC.Encoder" -> if (sdkInt == 28 && model == "SM-G965N") 0.0525 else 0.07
        "c2.qti.avc.encoder" -> when (sdkInt) {
            29 -> when (model) {
                "Pixel 3" -> when (resolution) {
                    "640x480" -> 0.21
                    "1280x720" -> 0.245
                    else -> 0.7
                }
                "Pixel 4" -> when (resolution) {
                    "640x480", "1280x720" -> 0.1925
                    "1920x1080" -> if (fps != 30) 1.4 else 0.21
                    "3840x2160" -> 0.08704
                    else -> 1.4
                }
                else -> 1.4
            }
            30 -> when (model) {
                "Pixel 5a" -> when {
                    resolution == "1280x720" -> 0.2275
                    resolution != "1920x1080" || fps != 30 -> 0.28
                    else -> 0.21
                }
                "SM-F711U1" -> when (resolution) {
                    "640x480" -> 0.21
                    "1280x720" -> 0.2275
                    "1920x1080" -> if (fps != 30) 0.7 else 0.245
                    else -> 0.7
                }
                "SM-F926U1" -> when (resolution) {
                    "640x480" -> 0.21
                    "1280x720" -> 0.2275
                    else -> 0.7
                }
                "SM-G991U1" -> 0.2275
                "Pixel 4" -> if (resolution == "1280x720") 0.21 else 0.35
                "Pixel 5" -> when (resolution) {
                    "640x480" -> 0.20125
                    "1280x720" -> 0.2275
                    else -> 0.28
                }
                "Pixel 4 XL" -> 0.21
                else -> 0.7
            }
            31 -> when (model) {
                "Pixel 3a XL", "Pixel 3a", "Pixel 3", "Pixel 3 XL" -> 0.245
                "Pixel 4a (5G)", "Pixel 5a", "SM-F711U1", "SM-F926U1", "SM-G998U1" -> 0.2275
                "SM-A528B" -> 0.20125
                "Pixel 4a", "SM-G991U1" -> 0.21
                "SM-S908U1" -> 0.14
                "Pixel 4" -> 0.20563
                "Pixel 5" -> when {
                    resolution == "1280x720" -> 0.2275
                    resolution != "1920x1080" || fps != 30 -> 0.28
                    else -> 0.21
                }
                else -> 0.28
            }
            32 -> when (model) {
                "Pixel 4" -> 0.21
                "Pixel 5" -> when {
                    resolution == "1280x720" -> 0.2275
                    resolution != "1920x1080" || fps != 30 -> 0.28
                    else -> 0.21
                }
                else -> 0.28
            }
            else -> 1.4
        }
        "c2.qti.hevc.encoder" -> if (model == "Pixel 4") 0.0875 else 0.105
        else -> 1.4
    }
    // The bitrate is pixels times frames per second times the bits-per-pixel factor, truncated to
    // Int. For example, 1280x720 at 30 fps with factor 0.245 gives 921600 * 30 * 0.245 =
    // 6,773,760. width * height is multiplied in Int before the floating-point steps.
    return (width * height * frameRate * factor).toInt()
}

// ---------------------------------------------------------------------------
// Packed value helpers
// ---------------------------------------------------------------------------

fun doubleToSp(value: Double): Long = packTextUnit(value.toFloat(), 0x100000000L)

/**
 * The float value goes into the low 32 bits and the same unit tag as doubleToSp into the high
 * bits. For example, 16 packs to 0x1_4180_0000, because the bits of 16f are 0x41800000. doubleToSp
 * narrows to Float first, so it can lose precision.
 */
fun intToSp(value: Int): Long = packTextUnit(value.toFloat(), 0x100000000L)

// True when both packed floats are finite.
fun isFinitePair(packed: Long): Boolean {
    // A float is finite exactly when its exponent bits (0x7F800000) are not all ones. Masking and
    // then XOR with the same pattern turns an all-ones exponent into a zero half. For example, 1f
    // gives 0x40000000 (non-zero), while Infinity and NaN give 0.
    val masked = packed and 0x7F8000007F800000L xor 0x7F8000007F800000L
    // The usual zero-lane test checks both halves at once. (x - 0x1_0000_0001) & ~x keeps a half's
    // sign bit set whenever that half is zero, so the result is 0 only when neither half is zero,
    // that is, when both floats are finite.
    return (masked.inv() and (masked - 0x100000001L) and (Long.MIN_VALUE or 0x80000000L)) == 0L
}

fun isSpecifiedPair(packed: Long): Boolean {
    // The mask drops each half's sign bit, so both NaN and -NaN in the canonical 0x7FC00000
    // pattern count as the unspecified marker. A pair counts as specified unless both halves
    // match. NaNs with other payloads count as specified.
    return (packed and 0x7FFFFFFF7FFFFFFFL) != 0x7FC000007FC00000L
}

fun isTextUnitUnspecified(packed: Long): Boolean {
    // Only bits 32 to 39 are tested, and packTextUnit masks the value into the low 32 bits, so the
    // float never affects the result. For example, intToSp(5) sets bit 32 and is therefore
    // specified.
    return (packed and 0xFF00000000L) == 0L
}

fun isUnspecifiedPair(packed: Long): Boolean {
    // This is the exact complement of isSpecifiedPair, with the same mask and pattern.
    return (packed and 0x7FFFFFFF7FFFFFFFL) == 0x7FC000007FC00000L
}

/**
 * Each half is unpacked from its raw bits and interpolated on its own. For example, start
 * packOffset(0, 10), stop packOffset(10, 20) and fraction 0.5 give packOffset(5, 15). A NaN half
 * stays NaN.
 */
fun lerpPacked(start: Long, stop: Long, fraction: Float): Long {
    val first = lerp(Float.fromBits((start shr 32).toInt()), Float.fromBits((stop shr 32).toInt()), fraction)
    val second = lerp(
        Float.fromBits((start and 0xFFFFFFFFL).toInt()),
        Float.fromBits((stop and 0xFFFFFFFFL).toInt()),
        fraction
    )
    // The low half is masked to 32 bits so that its sign extension cannot overwrite the high half.
    return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)
}

fun packTextUnit(value: Float, unitType: Long): Long {
    // unitType must use only the high 32 bits, since it is ORed with the masked value bits.
    // toBits, unlike toRawBits, turns every NaN into the canonical NaN pattern.
    return unitType or (value.toBits().toLong() and 0xFFFFFFFFL)
}

fun packOffset(x: Float, y: Float): Long {
    // x takes the high 32 bits and y the low 32. Masking y keeps a negative y from sign-extending
    // over x. For example, packOffset(1f, -1f) is 0x3F800000_BF800000.
    val high = x.toRawBits().toLong()
    return (y.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
}

// ---------------------------------------------------------------------------
// Media metrics
// ---------------------------------------------------------------------------

fun registerMediaMetricsListener(
    context: Context,
    player: ExoPlayer,
    usePlatformDiagnostics: Boolean,
    playerName: String
): PlayerId {
    // When create returns null, the player still gets an id, but with LOG_SESSION_ID_NONE, and the
    // warning is logged under the player's tag.
    val listener = MediaMetricsListener.create(context)
    if (listener == null) {
        Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.")
        return PlayerId(LogSessionId.LOG_SESSION_ID_NONE, playerName)
    }
    // The listener's session id is used whether or not it is attached. Only with
    // usePlatformDiagnostics set does the player actually send its analytics events to it.
    if (usePlatformDiagnostics) {
        player.addAnalyticsListener(listener)
    }
    return PlayerId(listener.logSessionId, playerName)
}

// ---------------------------------------------------------------------------
// Bring into view
// ---------------------------------------------------------------------------

suspend fun DelegatableNode.bringRectIntoView(rect: Rect?) {
    // A detached node returns without reading layout coordinates or looking for an ancestor. The
    // attachment is checked again before the ancestor lookup.
    if (!node.isAttached) {
        return
    }
    val layoutCoordinates = requireLayoutCoordinates()
    val parent: D.a_2? = if (!node.isAttached) {
        null
    } else {
        // The nearest ancestor found through D.i_2.A is used when there is one, and otherwise
        // D.j_2(this).
        findNearestAncestor(D.i_2.A) as D.a_2? ?: D.j_2(this)
    }
    // The rectangle is supplied lazily. A null rect means the node's whole bounds in its own
    // coordinates, so a 100 x 40 node asks for Rect(0, 0, 100, 40). Nothing happens when no parent
    // was found.
    parent?.t(layoutCoordinates) { rect ?: layoutCoordinates.size.toSize().toRect() }
}

// ---------------------------------------------------------------------------
// Futures
// ---------------------------------------------------------------------------

fun getFuture(resolver: FutureResolver): G1_2 {
    // The completer and the future are linked both ways before the resolver sees the completer, so
    // the resolver can complete the future at once. completer.a first holds the resolver's class
    // and is then replaced by whatever attachCompleter returns. The future is returned in both the
    // success and the failure case.
    val completer = E1()
    completer.c = H1_2()
    val future = G1_2(completer)
    completer.b = future
    completer.a = resolver.javaClass
    try {
        completer.a = resolver.attachCompleter(completer)
    } catch (e: Exception) {
        // Only Exception is caught here, and Errors propagate. The exception is wrapped in E0_2
        // and handed to the future's delegate, and D1_2.d runs only when that call returns true.
        val failure = E0_2(e)
        val delegate = future.m
        if (D1_2.q.W(delegate, null, failure)) {
            D1_2.d(delegate)
        }
    }
    return future
}

// ---------------------------------------------------------------------------
// BottomNavigationBar
// ---------------------------------------------------------------------------

@Composable
fun BottomNavigationBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    // Tab indices are fixed: 0 Home, 1 Reels, 2 Live, 3 Inbox, 4 Profile. The modifier order
    // matters. The navigation-bar padding lifts the pill above the system bar. The shadow comes
    // before the clip so that it is not cut off. Two translucent backgrounds are layered, the
    // border is drawn over them, and the last padding only insets the items.
    val shape = CircleShape
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp)
            .padding(bottom = 6.dp)
            .shadow(16.dp, shape)
            .clipToShape(shape)
            .background(NavBarBackground.copy(alpha = 0.92f))
            .background(
                Brush.verticalGradient(
                    listOf(Color.White.copy(alpha = 0.12f), Color.White.copy(alpha = 0.04f))
                )
            )
            .border(0.5.dp, Color.White.copy(alpha = 0.35f), shape)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NavigationItem(
            label = "Home",
            icon = Icons.Filled.Home,
            isSelected = selectedTab == 0,
            onClick = { onTabSelected(0) }
        )
        NavigationItem(
            label = "Reels",
            icon = Icons.Filled.PlayCircle,
            isSelected = selectedTab == 1,
            onClick = { onTabSelected(1) }
        )
        // The live slot has no selected state, so choosing tab 2 leaves every item unhighlighted.
        LiveButton(onClick = { onTabSelected(2) })
        NavigationItem(
            label = "Inbox",
            icon = chatBubbleIcon(),
            isSelected = selectedTab == 3,
            onClick = { onTabSelected(3) }
        )
        NavigationItem(
            label = "Profile",
            icon = Icons.Filled.Person,
            isSelected = selectedTab == 4,
            onClick = { onTabSelected(4) }
        )
    }
}

/**
 * weight(1f) gives each item an equal share of the row; with LiveButton also weighted 1 there are
 * five equal slots. The remembered interaction source and null indication make a tap change tabs
 * without a ripple. Selection shows as full white plus a 1.06 scale; otherwise the icon is at 50 %
 * alpha and the label at 45 %.
 */
@Composable
fun RowScope.NavigationItem(
    label: String,
    icon: ImageVector,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val tint = if (isSelected) Color.White else Color.White.copy(alpha = 0.5f)
        val scale = if (isSelected) 1.06f else 1f
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(20.dp).scale(scale),
            tint = tint
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = label,
            color = if (isSelected) Color.White else Color.White.copy(alpha = 0.45f),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5.sp
        )
    }
}

// ---------------------------------------------------------------------------
// TitleText
// ---------------------------------------------------------------------------

@Composable
fun TitleText(text: String) {
    // Full width, so the title starts at the left edge of its parent, with 6 dp below it before
    // the content.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
        color = TextSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold
    )
}

// ---------------------------------------------------------------------------
// LiveButton
// ---------------------------------------------------------------------------

@Composable
fun RowScope.LiveButton(onClick: () -> Unit) {
    // The Int argument is a percentage of the shape's smaller side: 14 % of the 28 dp height gives
    // corners of about 3.9 dp.
    val shape = RoundedCornerShape(14)
    Box(
        modifier = Modifier.weight(1f).padding(vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // clickable comes after the clip, background and border, so only the 42 x 28 dp pill
        // responds to taps; the weighted outer box and its padding do not.
        Box(
            modifier = Modifier
                .size(42.dp, 28.dp)
                .clipToShape(shape)
                .background(Color.White.copy(alpha = 0.1f))
                .border(0.8.dp, Color.White.copy(alpha = 0.55f), shape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Videocam,
                contentDescription = "Live",
                modifier = Modifier.size(18.dp),
                tint = Color.White
            )
        }
    }
}

// ---------------------------------------------------------------------------
// MainScreen
// ---------------------------------------------------------------------------

@Composable
fun MainScreen(auth: AuthViewModel) {
    // The screen's navigation state is selectedTab (the bottom tabs), overlay (a full-screen page
    // that replaces the tabs while it is non-null) and minimizedOverlay (a call parked behind the
    // tabs). The when below shows exactly one overlay, or the tabs when there is none.
    val context = LocalContext.current
    val currentUser = auth.currentUser.collectAsState()
    // myId is null while no user is signed in. Several view model keys and effects include it, so
    // a different user gets fresh instances; signed out, the feed key is "feed-null".
    val myId = currentUser.value?.id
    var selectedTab by remember { mutableIntStateOf(0) }
    val overlay = remember { mutableStateOf<Overlay?>(null) }
    val minimizedOverlay = remember { mutableStateOf<Overlay?>(null) }
    val scope = rememberCoroutineScope()
    val feedViewModel: ReelsViewModel = viewModel(key = "feed-$myId")
    // The factory ignores modelClass and always builds ChatViewModel with myId, or an empty string
    // when signed out. The cast is unchecked.
    val chatViewModel: ChatViewModel = viewModel(
        key = "chat-$myId",
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatViewModel(myId ?: "") as T
        }
    )
    // connect runs again whenever myId changes, including when it changes to null.
    LaunchedEffect(myId) {
        chatViewModel.connect(myId)
    }
    // Once per session, this install's push token is registered for the signed-in user.
    LaunchedEffect(myId) {
        // A failure while fetching the token is swallowed by runCatching, and nothing is sent
        // while signed out.
        if (myId != null) runCatching { FirebaseMessaging.getInstance().token.await() }.onSuccess { MappingFunction(0)(it) }
    }
    // While the inbox or a chat is shown, the conversations and the open chat are refreshed (every 8 s).
    val chatPeople = remember { mutableStateOf<List<User>>(emptyList()) }
    // chatPeople and chatLoaded are remembered outside the condition below, so what polling has
    // loaded survives the polling itself stopping.
    val chatLoaded = remember { mutableStateOf(false) }
    // && binds tighter than ||, so polling runs for an open chat overlay, or for the inbox tab
    // with no overlay. Because the effect sits inside this if, leaving both states removes it from
    // composition and cancels its coroutine.
    if (overlay.value is Overlay.Chat || overlay.value == null && selectedTab == 3) {
        LaunchedEffect(chatViewModel) { GiftPollingSuspend(chatViewModel, chatPeople, chatLoaded).run(this) }
    }
    // Each tab switch by a signed-in user triggers a fresh auth.refresh; signed out, switching
    // does nothing.
    LaunchedEffect(selectedTab, myId) {
        if (myId != null) {
            auth.refresh()
        }
    }
    // A new CaptureSession is made per user. The DisposableEffect keyed on it releases the old
    // session when myId changes and the current one when the screen leaves composition.
    val captureSession = remember(myId) { CaptureSession(context, myId ?: "") }
    DisposableEffect(captureSession) {
        onDispose { captureSession.release() }
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Every overlay change hides the keyboard and clears focus, so a text field on the previous
    // screen cannot keep the keyboard open.
    LaunchedEffect(overlay.value) {
        keyboardController?.hide()
        focusManager.clearFocus()
    }
    // The watcher is enabled only when no overlay is open and no call is minimized; at other times
    // incoming calls are not turned into an overlay here.
    IncomingCallWatcher(
        enabled = overlay.value == null && minimizedOverlay.value == null,
        onIncomingCall = { call -> overlay.value = Overlay.IncomingCall(call) }
    )
    // The two enabled conditions exclude each other. Back first closes an overlay and then returns
    // from another tab to Home. On Home with no overlay neither handler is enabled, so back goes
    // to the activity.
    BackHandler(enabled = overlay.value != null) { overlay.value = null }
    BackHandler(enabled = overlay.value == null && selectedTab != 0) { selectedTab = 0 }

    // Each overlay kind maps to one screen, and object kinds are matched without is. Most screens
    // close by setting overlay to null, which returns to the tabs.
    when (val current = overlay.value) {
        is Overlay.Chat -> ChatScreen(
            viewModel = chatViewModel,
            conversationId = current.chatId,
            user = current.user,
            onBack = { overlay.value = null },
            onCall = { user: User, video: Boolean ->
                minimizedOverlay.value = null
                overlay.value = Overlay.OutgoingCall(user, if (video) "video" else "voice")
            }
        )
        is Overlay.OutgoingCall -> CallScreen(
            user = current.user,
            callType = current.callType,
            myId = myId,
            onEnd = {
                overlay.value = null
                minimizedOverlay.value = null
            },
            onMinimize = {
                minimizedOverlay.value = current
                overlay.value = null
            }
        )
        is Overlay.IncomingCall -> IncomingCallScreen(
            call = current.call,
            onDecline = { overlay.value = null },
            onAccept = { scope.launch { overlay.value = Overlay.ActiveCall(current.call) } }
        )
        is Overlay.ActiveCall -> {
            // Unlike an outgoing call, the User is built from the caller's fields, and call.id is
            // passed on to CallScreen.
            val call = current.call
            CallScreen(
                user = User(id = call.callerId, displayName = call.callerName, avatarURL = call.callerAvatar),
                callType = call.callType,
                myId = myId,
                onEnd = {
                    overlay.value = null
                    minimizedOverlay.value = null
                },
                onMinimize = {
                    minimizedOverlay.value = current
                    overlay.value = null
                },
                callId = call.id
            )
        }
        is Overlay.WatchLive -> LiveStreamScreen(
            title = current.stream.title,
            isHost = false,
            streamId = current.stream.id,
            hostId = current.stream.userId,
            onClose = { overlay.value = null }
        )
        is Overlay.Stories -> StoryViewer(
            stories = current.stories,
            myId = myId,
            onClose = { overlay.value = null }
        )
        // The overlay gets the session remembered above rather than its own, so closing capture
        // does not release it; only the DisposableEffect does.
        Overlay.Capture -> CaptureScreen(
            session = captureSession,
            onClose = { overlay.value = null }
        )
        is Overlay.GoLive -> {
            // The live title uses "Nova" as the name when the current user has no username.
            val username = currentUser.value?.username ?: "Nova"
            LiveStreamScreen(
                title = "$username live",
                isHost = true,
                challenge = current.challenge,
                onClose = {
                    overlay.value = null
                    selectedTab = 0
                }
            )
        }
        // Opening a profile or accepting a challenge from notifications replaces the overlay, so
        // back then returns to the tabs, not to the notifications.
        Overlay.Notifications -> NotificationsScreen(
            onClose = { overlay.value = null },
            onOpenProfile = { overlay.value = Overlay.Profile(it) },
            onChallenge = { overlay.value = Overlay.GoLive(it) }
        )
        Overlay.Search -> SearchScreen(onClose = { overlay.value = null }, onOpenProfile = { overlay.value = Overlay.Profile(it) })
        Overlay.Upload -> {
            // Upload and Profile register their own BackHandler. It is composed after the
            // top-level ones and so takes priority, but it does the same thing: it closes the
            // overlay.
            BackHandler { overlay.value = null }
            UploadScreen(
                onOpenCapture = { overlay.value = Overlay.Capture },
                onClose = { overlay.value = null }
            )
        }
        Overlay.NewMessage -> NewMessageScreen(
            onClose = { overlay.value = null },
            onOpenOverlay = { overlay.value = it }
        )
        // Sign-out and account deletion call auth first and then close the overlay; editing the
        // profile only closes it.
        Overlay.Settings -> SettingsScreen(
            onBack = { overlay.value = null },
            onSignOut = {
                auth.signOut()
                overlay.value = null
            },
            onDeleteAccount = {
                auth.deleteAccount()
                overlay.value = null
            },
            onEditProfile = { overlay.value = null },
            // Keyed to the signed-in user, so the next account doesn't see this one's content filters.
            viewModel = viewModel(key = "settings-$myId")
        )
        is Overlay.Profile -> {
            BackHandler { overlay.value = null }
            val userId = current.userId
            // Keying by the viewed user gives each profile its own view model. Returning to a
            // profile with the same id finds the same instance again, as long as the view model
            // store still holds it.
            val profileViewModel: ProfileViewModel = viewModel(key = "profile-$userId")
            ProfileScreen(
                userId = userId,
                myId = myId,
                onOpenOverlay = { overlay.value = it },
                onMessage = { overlay.value = it },
                onBack = { overlay.value = null },
                onOpenProfile = { otherId: String ->
                    if (otherId != current.userId) {
                        overlay.value = Overlay.Profile(otherId)
                    }
                },
                viewModel = profileViewModel
            )
        }
        null -> {
            // While ChromeState.hidden is true, the bottom bar is removed and MainTabs gets the
            // same flag.
            val chromeHidden = ChromeState.hidden.collectAsState()
            // contentWindowInsets is zero, so Scaffold adds no system insets of its own; the
            // bottom bar pads itself for the navigation bar.
            Scaffold(
                bottomBar = {
                    if (!chromeHidden.value) {
                        BottomNavigationBar(selectedTab = selectedTab, onTabSelected = { selectedTab = it })
                    }
                },
                containerColor = Background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0)
            ) { padding ->
                MainTabs(
                    padding = padding,
                    chromeHidden = chromeHidden.value,
                    myId = myId,
                    feedViewModel = feedViewModel,
                    chatViewModel = chatViewModel,
                    selectedTab = selectedTab,
                    onSelectTab = { selectedTab = it },
                    onOpenOverlay = { overlay.value = it },
                    currentUser = currentUser.value,
                    auth = auth
                )
            }
            // A minimized call shows a Resume button at the top, over the tabs. Tapping it
            // restores that overlay and clears the parked copy, so only one of the two is set at a
            // time.
            val minimized = minimizedOverlay.value
            if (minimized != null) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                    Button(
                        onClick = {
                            overlay.value = minimized
                            minimizedOverlay.value = null
                        },
                        modifier = Modifier.statusBarsPadding()
                    ) {
                        Text("Resume")
                    }
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Selection handles
// ---------------------------------------------------------------------------

@Composable
fun HandlePopup(
    positionProvider: OffsetProvider,
    handleReferencePoint: Alignment,
    content: @Composable () -> Unit
) {
    // The position provider is rebuilt only when the alignment or the offset provider changes, not
    // on every recomposition.
    val popupPositionProvider = remember(handleReferencePoint, positionProvider) {
        HandlePositionProvider(handleReferencePoint, positionProvider)
    }
    // The popup takes its position from HandlePositionProvider and its properties from d1.v_2, and
    // shows the given content.
    Popup(
        popupPositionProvider = popupPositionProvider,
        properties = d1.v_2(1, false, false),
        content = content
    )
}

@Composable
fun SelectionHandle(
    offsetProvider: OffsetProvider,
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    handlesCrossed: Boolean,
    minTouchTargetSize: DpSize = DpSize.Unspecified,
    modifier: Modifier
) {
    // pointsLeft is true for left-to-right text with handles in order, and for right-to-left text
    // with crossed handles. Otherwise it is false.
    val pointsLeft = (direction == ResolvedTextDirection.Ltr && !handlesCrossed) ||
        (direction == ResolvedTextDirection.Rtl && handlesCrossed)
    // The start handle takes pointsLeft and the end handle its opposite. For example, in uncrossed
    // left-to-right text the start handle is the left one and uses the TopRight reference point.
    val isLeft = if (isStartHandle) pointsLeft else !pointsLeft
    val handleReferencePoint = if (isLeft) AbsoluteAlignment.TopRight else AbsoluteAlignment.TopLeft
    // The semantics record which handle this is, its current position, its anchor side and
    // visibility. The position is read when the semantics are computed.
    val semanticsModifier = modifier.semantics(mergeDescendants = false) {
        this[SelectionHandleInfoKey] = SelectionHandleInfo(
            handle = if (isStartHandle) Handle.SelectionStart else Handle.SelectionEnd,
            position = offsetProvider.provide(),
            anchor = if (isLeft) SelectionHandleAnchor.Left else SelectionHandleAnchor.Right,
            visible = true
        )
    }
    // The caller's LocalViewConfiguration is read here and provided again inside the popup's
    // content.
    val viewConfiguration = LocalViewConfiguration.current
    HandlePopup(offsetProvider, handleReferencePoint) {
        CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
            // With a minimum touch target, the icon sits inside a Row at least that large, and the
            // semantics move to the Row. A left handle is pushed to the Row's end so that its
            // drawing stays next to the handle position.
            if (minTouchTargetSize.isSpecified) {
                Row(
                    modifier = semanticsModifier.requiredSizeIn(
                        minWidth = minTouchTargetSize.width,
                        minHeight = minTouchTargetSize.height
                    ),
                    horizontalArrangement = if (isLeft) Arrangement.End else Arrangement.Start
                ) {
                    // The visibility lambda is checked at draw time, so the icon disappears while
                    // the offset is unspecified without recomposing.
                    SelectionHandleIcon(Modifier, { offsetProvider.provide().isSpecified }, isLeft)
                }
            } else {
                SelectionHandleIcon(semanticsModifier, { offsetProvider.provide().isSpecified }, isLeft)
            }
        }
    }
}

@Composable
fun SelectionHandleIcon(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) {
    // The mask radius is half the width, so the mask is 2 * ceil(width / 2) pixels, at least as
    // wide as the handle. drawWithCache rebuilds the mask and the tint filter only when the size
    // or the captured values change.
    Spacer(
        modifier.size(HandleWidth, HandleHeight).composed {
            // composed reads the selection handle color from the current composition, so the tint
            // follows LocalTextSelectionColors where the handle is shown.
            val handleColor = LocalTextSelectionColors.current.handleColor
            Modifier.drawWithCache {
                val mask = createCornerMask(size.width / 2f)
                val colorFilter = ColorFilter.tint(handleColor)
                onDrawWithContent {
                    drawContent()
                    if (iconVisible()) {
                        if (isLeft) {
                            // A left handle is mirrored horizontally about the center, which moves
                            // the mask's square corner to the other side. The right handle draws
                            // the mask as it is.
                            scale(scaleX = -1f, scaleY = 1f) { drawImage(mask, colorFilter = colorFilter) }
                        } else {
                            drawImage(mask, colorFilter = colorFilter)
                        }
                    }
                }
            }
        }
    )
}

// ---------------------------------------------------------------------------
// Lazy layout item
// ---------------------------------------------------------------------------

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SkippableItem(itemProvider: LazyLayoutItemProvider, saveableStateHolder: Any, index: Int, key: Any) {
    (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) {
        // Saving state under the item's key instead of its index lets saved values follow an item
        // when it moves. A holder that is not a SaveableStateHolder makes the cast throw
        // ClassCastException.
        itemProvider.Item(index, key)
    }
}

// ---------------------------------------------------------------------------
// Boundary finder
// ---------------------------------------------------------------------------

abstract class ItemIndexer : BoundaryFinder {
    /**
     * -1 means "no boundary". A previous boundary is returned only if another boundary lies before
     * it. For example, with boundaries 0, 5 and 10, offset 7 finds 5; there is still 0 before it,
     * so the result is 5. Offset 3 finds 0, nothing lies before 0, so the result is -1.
     */
    override fun previousEndBoundary(offset: Int): Int {
        val previous = previousBoundary(offset)
        if (previous == -1) {
            return -1
        }
        if (previousBoundary(previous) == -1) {
            return -1
        }
        return previous
    }

    /**
     * This mirrors previousEndBoundary. With boundaries 0, 5 and 10, offset 2 finds 5, and since
     * 10 follows it, the result is 5. Offset 7 finds 10, nothing follows, so the result is -1.
     */
    override fun nextStartBoundary(offset: Int): Int {
        val next = nextBoundary(offset)
        if (next == -1) {
            return -1
        }
        if (nextBoundary(next) == -1) {
            return -1
        }
        return next
    }

    /**
     * The end and start variants in this direction pass the result through without the extra
     * check, so they can return the last or first boundary itself.
     */
    override fun nextEndBoundary(offset: Int): Int = nextBoundary(offset)

    override fun previousStartBoundary(offset: Int): Int = previousBoundary(offset)

    /**
     * Subclasses provide the two boundary searches, and -1 is the sentinel that the methods above
     * test for.
     */
    abstract fun previousBoundary(offset: Int): Int
    abstract fun viewAt(position: Int): View
    abstract fun isAvailable(): Boolean
    abstract fun nextBoundary(offset: Int): Int
}

// ---------------------------------------------------------------------------
// Icons
// ---------------------------------------------------------------------------

fun chatBubbleIcon(): ImageVector {
    // The vector is built on the first call, stored in chatBubbleCache, and that same instance is
    // returned from then on. The path draws a box from x 2 to 22 and y 2 to 18 with 2-unit rounded
    // corners. A tail goes from (2, 18) down to (2, 22) and back up to (6, 18).
    chatBubbleCache?.let { return it }
    return ImageVector.Builder(
        name = "Filled.ChatBubble",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(20f, 2f)
            horizontalLineTo(4f)
            // Relative curves here move by (-2, +2) from (4, 2) to (2, 4), so the rounded corner
            // has a radius of 2 viewport units.
            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            verticalLineToRelative(18f)
            lineToRelative(4f, -4f)
            horizontalLineToRelative(14f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            verticalLineTo(4f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            close()
        }
    }.build().also { chatBubbleCache = it }
}

fun musicNoteIcon(): ImageVector {
    // This uses the same lazy cache as chatBubbleIcon, stored in musicNoteCache. The curves trace
    // a round head of radius 4 centered at (10, 17). The stem runs from x 12 to 14 up to y 3, and
    // a flag spans x 14 to 18 between y 3 and 7.
    musicNoteCache?.let { return it }
    return ImageVector.Builder(
        name = "Filled.MusicNote",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 3f)
            verticalLineToRelative(10.55f)
            curveToRelative(-0.59f, -0.34f, -1.27f, -0.55f, -2f, -0.55f)
            curveToRelative(-2.21f, 0f, -4f, 1.79f, -4f, 4f)
            // Each reflective curve mirrors the previous control point. So from (6, 17) it reaches
            // (10, 21), then (14, 17), which closes the circle of the note head.
            reflectiveCurveToRelative(1.79f, 4f, 4f, 4f)
            reflectiveCurveToRelative(4f, -1.79f, 4f, -4f)
            verticalLineTo(7f)
            horizontalLineToRelative(4f)
            verticalLineTo(3f)
            horizontalLineToRelative(-6f)
            close()
        }
    }.build().also { musicNoteCache = it }
}

fun photoIcon(): ImageVector {
    // This is built once into photoCache. The first subpath is a rounded frame from x 3 to 21 and
    // y 3 to 21. The second traces a landscape through (8.5, 13.5), (11, 16.51), (14.5, 12), (19,
    // 18) and (5, 18).
    photoCache?.let { return it }
    return ImageVector.Builder(
        name = "Filled.Photo",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(21f, 19f)
            verticalLineTo(5f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            horizontalLineTo(5f)
            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            verticalLineToRelative(14f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(14f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            close()
            // moveTo starts a second, separate subpath inside the same path, so the landscape is
            // filled with the frame's color as part of one shape.
            moveTo(8.5f, 13.5f)
            lineToRelative(2.5f, 3.01f)
            lineTo(14.5f, 12f)
            lineToRelative(4.5f, 6f)
            horizontalLineTo(5f)
            lineToRelative(3.5f, -4.5f)
            close()
        }
    }.build().also { photoCache = it }
}

// ---------------------------------------------------------------------------
// Icon Caches
// ---------------------------------------------------------------------------

var iconCache1: ImageVector? = null
var iconCache2: ImageVector? = null
/**
 * This field is null until chatBubbleIcon first runs and then holds the built vector for the rest
 * of the process; nothing in this file resets it.
 */
var chatBubbleCache: ImageVector? = null
var iconCache3: ImageVector? = null
var iconCache4: ImageVector? = null
/**
 * This field is filled by musicNoteIcon on its first call and returned as it is afterwards.
 */
var musicNoteCache: ImageVector? = null
/**
 * This field is filled by photoIcon on its first call and returned as it is afterwards.
 */
var photoCache: ImageVector? = null
var iconCache5: ImageVector? = null
