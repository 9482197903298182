/*
 * Each constant's raw string is the same as its own name, A or B.
 */
package app.core.model

/** The two hosts of a battle; raw is the value sent to the server. */
enum class BattleSide(val raw: String) {
    A("A"),
    B("B"),
}
