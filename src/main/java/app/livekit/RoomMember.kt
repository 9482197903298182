/*
 * Identity and display name of one remote participant, without video.
 */
package app.livekit

data class RoomMember(
    val identity: String,
    val name: String,
)
