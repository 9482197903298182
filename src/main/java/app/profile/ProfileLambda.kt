/*
 * Holds several unrelated small callbacks in one class, selected by kind when invoke runs. Some
 * kinds read an id field from p1, one registers JSON element names on a builder, one formats a map
 * entry, and the rest return Unit. p1 is cast to the type each kind expects, so passing the wrong
 * type throws ClassCastException.
 */
package app.profile

import app.core.model.ChatMessage
import app.core.model.ReelComment
import app.core.model.StreamItem
import app.core.model.User
import app.home.SerializerFactory
import app.livekit.RoomMember
import kotlinx.serialization.json.JsonElement

/** Small callbacks chosen by [kind]: grid item spans, item keys, JSON descriptor and builder setup. */
class ProfileLambda(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 return the same value and ignore p1.
            0 -> return A.d_2(G3.f_2.s(A.H_2.b))
            1 -> return A.d_2(G3.f_2.s(A.H_2.b))
            // Kinds 2 and 5 both return User.id.
            2 -> return (p1 as User).id
            3 -> return (p1 as ReelComment).id
            4 -> return (p1 as StreamItem).id
            5 -> return (p1 as User).id
            6 -> {
                val builder = p1 as Y6.a_2
                // Registers five names on the builder, in this order.
                Y6.a_2.a(builder, "JsonPrimitive", b7.l_2(SerializerFactory(29)))
                Y6.a_2.a(builder, "JsonNull", b7.l_2(b7.j_2(0)))
                Y6.a_2.a(builder, "JsonLiteral", b7.l_2(b7.j_2(1)))
                Y6.a_2.a(builder, "JsonObject", b7.l_2(b7.j_2(2)))
                Y6.a_2.a(builder, "JsonArray", b7.l_2(b7.j_2(3)))
                return Unit
            }
            7 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // c7.p_2.a writes the key into the builder first; then ':' and the JsonElement's
                // string form are appended after it.
                c7.p_2.a(key, builder)
                return builder.append(':').append(value).toString()
            }
            8 -> return Unit
            9 -> return Unit
            10 -> {
                (p1 as b7.f_2).b = true
                return Unit
            }
            11 -> return (p1 as ChatMessage).id
            12 -> return (p1 as RoomMember).identity
        }
        (p1 as b7.f_2).b = true
        return Unit
    }
}
