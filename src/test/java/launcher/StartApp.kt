/*
 * Starts the app for a look by hand: one Robolectric test waits for the sign-in screen, prints
 * every text in its semantics tree in tree order and saves a PNG of the window, drawn with
 * Robolectric's native graphics.
 */
package launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.belrotor.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import services.AppServices
import testing.TestBackend
import java.io.File

/**
 * Starts the program: the backend replacement on a loopback port, ApiConfig pointed at it, and MainActivity
 * under Robolectric. Prints the text on the screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Runs before the rule launches MainActivity, so the app starts against the backend with no
     * saved session.
     */
    private val server = TestBackend.start().also { runBlocking { AppServices.appleAuthRepository().clearSession() } }
    @get:Rule val ui = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        println("Backend replacement at ${server.baseUrl}")
        ui.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            ui.onAllNodes(hasText("Sign In")).fetchSemanticsNodes().isNotEmpty()
        }
        // Pre-order walk: a node's own texts, none when it has no Text, then each child's in turn.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        // The unmerged tree keeps each text on its own node instead of folded into a clickable
        // parent.
        println(texts(ui.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
        // Relative to the working directory; writing fails if no target folder exists there.
        val png = File("target/screenshot.png")
        val view = ui.activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        ui.runOnUiThread { view.draw(Canvas(shot)) }
        // PNG is lossless, so the quality of 100 is ignored.
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }
}
