// Stand-in for the app's backend: an in-memory HTTP server (JDK com.sun.net.httpserver) with routing and JSON plumbing.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiError(val status: Int, message: String) : Exception(message)

fun fail(status: Int, message: String): Nothing = throw ApiError(status, message)

/** A stored file's bytes, sent as they are. */
class Raw(val bytes: ByteArray, val contentType: String)

/** One request: path parameters, decoded query, the raw and the JSON body, and the signed-in user. */
class Call(val server: BackendServer, val params: Map<String, String>, val query: Map<String, String>, val bytes: ByteArray) {
    var session: Session? = null
    val me: User get() = server.db.users[session?.userId] ?: fail(401, "Sign in required")
    val body: JsonObject by lazy {
        if (bytes.isEmpty() || String(bytes).isBlank()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(String(bytes)) }.getOrNull() as? JsonObject ?: fail(400, "The body must be a JSON object")
    }
    fun param(name: String) = params.getValue(name)
    fun opt(key: String): String? = (body[key] as? JsonPrimitive)?.takeIf { it.isString || it.content != "null" }?.content
    fun str(key: String): String = opt(key)?.takeIf { it.isNotBlank() } ?: fail(400, "$key is required")
    fun int(key: String, default: Int? = null): Int =
        (body[key] as? JsonPrimitive)?.let { it.intOrNull ?: it.doubleOrNull?.toInt() } ?: default ?: fail(400, "$key must be a number")
    fun bool(key: String): Boolean = (body[key] as? JsonPrimitive)?.booleanOrNull ?: false
    fun limit(default: Int) = query["limit"]?.toIntOrNull()?.coerceIn(1, 500) ?: default
}

class Route(val method: String, val segs: List<String>, val open: Boolean, val handler: Call.() -> Any?)

class BackendServer(port: Int = 0) {
    internal val db = Store()
    /** Lifetime of new access tokens. */
    var accessTokenTtlMillis = 3_600_000L
    /** What GET /wallet/purchase-config answers: whether coin purchases are open, and for which app package. */
    var purchasesAvailable = true
    var purchasePackage = "com.belrotor.app"
    /** Print the email codes that would be mailed (the standalone start sets it). */
    var printCodes = false
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = mutableListOf<Route>()
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"
    /** The in-process LiveKit stand-in reads room and identity from the tokens; nothing connects here. */
    val livekitUrl: String get() = "ws://127.0.0.1:$port/livekit"

    init {
        authRoutes(); userRoutes(); mediaRoutes(); messageRoutes(); streamRoutes(); liveRoutes(); walletRoutes(); moderationRoutes()
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool()
    }

    fun start(): BackendServer = apply { http.start() }
    fun stop() { http.stop(0); (http.executor as ExecutorService).shutdownNow() }

    // Hooks for what a real backend learns out of band (mail, admin console, Apple's redirect, OBS).
    /** The last code mailed to [email] (verification or password reset). */
    fun emailCode(email: String): String? = synchronized(db) { db.lastCode[email.trim().lowercase()] }
    fun setRole(userId: String, role: String) = synchronized(db) { db.user(userId).role = role }
    /** Apple's redirect to the server: returns the ticket the server puts into exampleapp://apple-signin?state=…&ticket=…. */
    fun appleCallback(state: String, email: String): String = synchronized(db) { appleRedirect(state, email) }
    /** OBS starts pushing to the stream's ingress. */
    fun obsConnect(streamId: String) = synchronized(db) { obsStarted(streamId) }

    internal fun route(method: String, path: String, open: Boolean, h: Call.() -> Any?) {
        routes += Route(method, path.split('/').filter { it.isNotEmpty() }, open, h)
    }
    internal fun get(path: String, open: Boolean = false, h: Call.() -> Any?) = route("GET", path, open, h)
    internal fun post(path: String, open: Boolean = false, h: Call.() -> Any?) = route("POST", path, open, h)
    internal fun put(path: String, open: Boolean = false, h: Call.() -> Any?) = route("PUT", path, open, h)
    internal fun patch(path: String, h: Call.() -> Any?) = route("PATCH", path, false, h)
    internal fun delete(path: String, h: Call.() -> Any?) = route("DELETE", path, false, h)

    private fun dec(s: String) = runCatching { URLDecoder.decode(s, "UTF-8") }.getOrElse { fail(400, "Malformed URL encoding") }

    /** Segment-wise match; `{name}` takes one segment, `{*name}` the rest. */
    private fun match(r: Route, segs: List<String>): Map<String, String>? {
        val rest = r.segs.lastOrNull()?.startsWith("{*") == true
        if (if (rest) segs.size < r.segs.size else segs.size != r.segs.size) return null
        val params = HashMap<String, String>()
        r.segs.forEachIndexed { i, s ->
            when {
                s.startsWith("{*") -> params[s.drop(2).dropLast(1)] = segs.drop(i).joinToString("/")
                s.startsWith("{") -> params[s.drop(1).dropLast(1)] = segs[i]
                s != segs[i] -> return null
            }
        }
        return params
    }

    private fun dispatch(ex: HttpExchange): Any? {
        val segs = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map(::dec)
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
        val found = routes.mapNotNull { r -> match(r, segs)?.let { r to it } }
        // A literal segment wins over a parameter at the first place they differ (/users/me before /users/{id}).
        val (route, params) = found.filter { it.first.method == ex.requestMethod.uppercase() }
            .minByOrNull { (r, _) -> r.segs.joinToString("") { if (it.startsWith("{")) "1" else "0" } }
            ?: fail(if (found.isEmpty()) 404 else 405, if (found.isEmpty()) "Not found" else "Method not allowed")
        val call = Call(this, params, query, ex.requestBody.readBytes())
        return synchronized(db) {
            if (!route.open) call.session = authenticate(ex.requestHeaders.getFirst("Authorization"))
            route.handler(call)
        }
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val out: ByteArray = try {
            when (val result = dispatch(ex)) {
                is Raw -> result.bytes.also { type = result.contentType }
                is JsonElement -> result.toString().toByteArray()
                else -> "{}".toByteArray()
            }
        } catch (e: ApiError) {
            status = e.status
            obj("error" to e.message).toString().toByteArray()
        } catch (e: Exception) {
            status = 500
            e.printStackTrace()
            obj("error" to "Server error: ${e.message}").toString().toByteArray()
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (out.isEmpty()) -1 else out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }
}
