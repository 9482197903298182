/*
 * Holds a 128-bit identifier as two signed Long halves. It provides value equality, an unsigned
 * ordering and a 36-byte text form.
 */
package app.uuid

import android.support.v4.media.session.b_2
import java.io.Serializable

class Uuid(
  public val mostSignificantBits: Long,
  public val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {
  public companion object {
    public val NIL: Uuid = Uuid(0L, 0L)
  }

  // Both halves compare as unsigned numbers
  public override operator fun compareTo(other: Uuid): Int {
    // The high halves decide unless they are equal. Comparing as ULong puts -1L (all bits set)
    // above 1L, although a signed compare would put it below.
    if (mostSignificantBits != other.mostSignificantBits) {
      return mostSignificantBits.toULong().compareTo(other.mostSignificantBits.toULong())
    }
    return leastSignificantBits.toULong().compareTo(other.leastSignificantBits.toULong())
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Uuid) return false
    return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
  }

  /**
   * Swapping the two halves gives the same hash, so Uuid(a, b) and Uuid(b, a) collide while not
   * being equal.
   */
  public override fun hashCode(): Int = (mostSignificantBits xor leastSignificantBits).hashCode()

  public override fun toString(): String {
    // Separator bytes at indices 8, 13, 18 and 23 split the 36 bytes into groups of 8, 4, 4, 4 and
    // 12. The helper calls write at offsets 0, 9, 14, 19 and 24.
    val result = ByteArray(36)
    b_2.B(mostSignificantBits, result, 0, 0, 4)
    result[8] = 0x2D
    b_2.B(mostSignificantBits, result, 9, 4, 6)
    result[13] = 0x2D
    b_2.B(mostSignificantBits, result, 14, 6, 8)
    result[18] = 0x2D
    b_2.B(leastSignificantBits, result, 19, 0, 2)
    result[23] = 0x2D
    b_2.B(leastSignificantBits, result, 24, 2, 8)
    return String(result, K6.a_2.a)
  }
}
