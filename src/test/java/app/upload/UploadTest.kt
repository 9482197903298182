/*
 * Tests media uploads. Reels go through MediaUploadViewModel and its WorkManager worker, and a
 * size cap is checked. The transcoding decision is tested in ReelUploadHelper.prepareVideo, and a
 * photo story is posted, viewed and deleted. Video metadata comes from
 * ShadowMediaMetadataRetriever, registered per file path. The network is reported by hand because
 * the reel work waits for it.
 */
package app.upload

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import app.api.ApiClient
import app.reel.media.ReelUploadHelper
import app.stories.StoryViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import testing.TestBackend
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun workManager() {
        // One WorkManager per test application: initialize() would hand back the first test's
        // instance, whose workers read that test's files.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()))
    }

    private fun video(name: String, bytes: ByteArray, width: Int, height: Int, bitrate: Int): File =
        File(context.cacheDir, name).apply { writeBytes(bytes); describe(this, width, height, bitrate) }

    /** What the device's media retriever reports for the video at [file]. */
    private fun describe(file: File, width: Int, height: Int, bitrate: Int) {
        // Metadata is keyed by path, so a copy at another path needs its own entry.
        val source = DataSource.toDataSource(file.path)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "$bitrate")
    }

    /** Robolectric's connectivity answers no network callback by itself: report a validated internet network. */
    private fun networkUp() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        val network = cm.activeNetwork!!
        // Every registered callback is told the network is available and has internet.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, caps) }
    }

    /** Runs the reel upload as the app does (view model, worker) and returns the final message. */
    private fun uploadReel(file: File): String {
        val vm = MediaUploadViewModel()
        vm.upload(context, Uri.fromFile(file), "reel")
        // Each poll idles the main looper, describes every job's copy and reports the network,
        // until the upload ends with a final message.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // The job's copy of the video is what the worker reads; the work waits for the network.
            File(context.noBackupFilesDir, "reel-uploads").listFiles()?.forEach { describe(File(it, "source.mp4"), 720, 1280, 2_000_000) }
            networkUp()
            !vm.uploading.value && vm.message.value != "Uploading…"
        }
        return vm.message.value!!
    }

    @Test fun uploadReelShowsInProfile() {
        val me = TestBackend.signIn()
        // 4096 bytes counting 0 to 255 repeatedly; 720×1280 at 2 Mbps needs no transcoding.
        val file = video("small.mp4", ByteArray(4096) { it.toByte() }, 720, 1280, 2_000_000)
        assertEquals("Reel posted ✅", uploadReel(file))
        val reel = runBlocking { ApiClient.fetchUserReels(me.id) }.reels.single()
        val stored = OkHttpClient().newCall(Request.Builder().url(reel.videoURL).build()).execute().use { it.body!!.bytes() }
        // The file fetched from the reel's URL must equal the uploaded bytes exactly.
        assertArrayEquals(file.readBytes(), stored)
    }

    @Test fun videoOver300MbIsRefused() {
        TestBackend.signIn()
        val file = video("big.mp4", ByteArray(0), 720, 1280, 1_000_000)
        // Grows the file to 300 × 1024 × 1024 + 1 = 314,572,801 bytes without writing data, one
        // byte over the cap.
        RandomAccessFile(file, "rw").use { it.setLength(300L * 1024 * 1024 + 1) }
        assertEquals("Your reel is saved. Video is too large; choose one under 300 MB.", uploadReel(file))
    }

    @Test fun onlyLargeOrHeavyVideosAreTranscoded() = runBlocking {
        // Coroutines started on Dispatchers.Main run at once on the calling thread; resetMain in
        // finally restores Main for later tests.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            val out = File(context.cacheDir, "prepared.mp4")
            val fine = video("fine.mp4", ByteArray(100), 1280, 720, 3_000_000)
            // 1280×720 at 3 Mbps comes back as the same File object, so nothing was transcoded.
            assertSame(fine, ReelUploadHelper.prepareVideo(context, fine, out))
            // Over 1280 px: the transcoder runs, and here (no media3-transformer) it fails.
            val wide = video("wide.mp4", ByteArray(100), 1920, 1080, 1_000_000)
            val error = runCatching { ReelUploadHelper.prepareVideo(context, wide, out) }.exceptionOrNull()
            assertEquals("Video preparation failed. Your original is saved for retry.", error?.message)
            // Ten bytes with no metadata registered for the path, so the video cannot be read.
            val unreadable = File(context.cacheDir, "junk.mp4").apply { writeBytes(ByteArray(10)) }
            assertTrue(runCatching { ReelUploadHelper.prepareVideo(context, unreadable, out) }.exceptionOrNull()!!.message!!.startsWith("This video could not be read"))
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test fun postViewAndDeleteStory() {
        val me = TestBackend.signIn()
        val photo = File(context.cacheDir, "photo.jpg")
        // A 40×30 bitmap saved as a JPEG at quality 90.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val vm = MediaUploadViewModel()
        vm.upload(context, Uri.fromFile(photo), "story")
        // A story needs no network step; the wait ends when uploading stops.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); !vm.uploading.value }
        assertEquals("Story posted ✅", vm.message.value)
        val stories = runBlocking { ApiClient.fetchUserStories(me.id) }
        assertEquals("image", stories.single().mediaType)

        compose.setContent { StoryViewer(stories, me.id) {} }
        compose.onNodeWithContentDescription("Story actions").performClick()
        compose.onNodeWithText("Delete story").performClick()
        // Deleting asks for confirmation before the Delete button acts.
        compose.onNodeWithText("Delete this story?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        // Polls the server until the story is gone.
        compose.waitUntil(30_000) { runBlocking { ApiClient.fetchUserStories(me.id) }.isEmpty() }
    }
}
