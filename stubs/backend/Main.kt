// Stand-in for the app's backend: starts the backend replacement on its own (port args[0], default 8080).
package backend

fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).apply { printCodes = true }.start()
    println("Backend replacement listening on ${server.baseUrl}")
}
