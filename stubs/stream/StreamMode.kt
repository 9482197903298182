// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package stream

enum class StreamMode { Phone, Obs }
