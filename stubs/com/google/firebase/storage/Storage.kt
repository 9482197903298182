// Stand-in for Firebase Storage (not served here): a file put under a path is uploaded through the app's
// backend (presign, PUT, complete), and its download URL is the URL the backend serves it at.
package com.google.firebase.storage

import android.net.Uri
import app.api.ApiClient
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

val Firebase.storage: FirebaseStorage get() = FirebaseStorage

object FirebaseStorage {
    val reference = StorageReference("")
    internal val urls = java.util.concurrent.ConcurrentHashMap<String, String>()
    internal val client = OkHttpClient()
}

class StorageMetadata(val contentType: String?) {
    class Builder {
        var contentType: String? = null
    }
}

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit) = StorageMetadata(StorageMetadata.Builder().apply(init).contentType)

class StorageReference(val path: String) {
    fun child(path: String) = StorageReference(if (this.path.isEmpty()) path else "${this.path}/$path")

    fun putStream(input: InputStream, metadata: StorageMetadata): Task<StorageReference> = Task {
        val type = metadata.contentType ?: "application/octet-stream"
        val presigned = ApiClient.presignUpload(path, type)
        val put = Request.Builder().url(presigned.url).put(input.readBytes().toRequestBody(type.toMediaType())).build()
        FirebaseStorage.client.newCall(put).execute().use { if (!it.isSuccessful) throw IOException("HTTP ${it.code}") }
        val id = presigned.assetId
        FirebaseStorage.urls[path] = if (id.isNullOrBlank()) presigned.publicURL!! else ApiClient.completeMediaUpload(id).publicURL
        this
    }

    // Only paths uploaded by putStream in this process have a URL here; any other path fails with
    // IOException, unlike Firebase Storage, which gives the URL of any stored object.
    val downloadUrl: Task<Uri>
        get() = Task { Uri.parse(FirebaseStorage.urls[path] ?: throw IOException("Object does not exist at location.")) }
}
