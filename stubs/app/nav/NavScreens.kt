// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package app.nav

open class OriginScreen
object HomeScreen : OriginScreen()
object ExploreScreen : OriginScreen()
class ProfileScreen(val userId: String, val origin: OriginScreen?)
class CylaRaScreen(val room: Any?)
class ConversationScreen(val id: String, val participant: Any?, val extra: Any?)
class ListScreen(val items: List<*>)
class MediaViewerScreen(val item: Any?)
