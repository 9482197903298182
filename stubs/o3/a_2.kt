// Compile-only stand-in for a minified library class.
package o3

object a_2 {
    suspend fun b(scope: y0.C_2, block: suspend y0.A_2.() -> Unit): Unit = throw UnsupportedOperationException()
    fun c(vararg args: Any?): f0.q_2 = throw UnsupportedOperationException()
}
