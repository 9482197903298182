/*
 * Walks a 32-way trie in both directions by keeping path, one node per level from the root at
 * path[0] to the leaf at path[height-1], so each step reads the leaf directly and reloads only the
 * levels whose five-bit slot wrapped. The constructor, next and previous all rebuild path through
 * fillPath and resetPath. At the end position path stays on the last element's leaf, which lets
 * previous skip the refill.
 */
package app.collections

import java.util.NoSuchElementException

/** An iterator over a persistent-collection trie. */
class TrieIterator(root: Array<Any?>, index: Int, size: Int, height: Int) : PersistentVectorBaseIterator(index, size) {

    @JvmField var height: Int
    @JvmField var path: Array<Any?>
    @JvmField var reachedEnd: Boolean

    init {
        reachedEnd = index == size
        this.height = height
        path = arrayOfNulls(height)
        // At the end there is no element at index, so the path is built for the last one, index -
        // 1.
        val start = index - if (reachedEnd) 1 else 0
        path[0] = root
        fillPath(start, 1)
    }

    /** Five-bit slot of [index] at the trie level addressed by [shift]. */
    private fun indexAtShift(index: Int, shift: Int): Int {
        return (index ushr shift) and 31
    }

    fun currentElement(): Any? {
        val pathIndex = this.index and 31
        @Suppress("UNCHECKED_CAST")
        val node = path[height - 1] as Array<Any?>
        return node[pathIndex]
    }

    fun fillPath(index: Int, level: Int) {
        var shift = (height - level) * 5
        for (l in level until height) {
            @Suppress("UNCHECKED_CAST")
            val parent = path[l - 1] as Array<Any?>
            val idx = indexAtShift(index, shift)
            path[l] = parent[idx]
            shift -= 5
        }
    }

    /** Refills the path from the lowest level whose slot no longer equals [index]. */
    fun resetPath(index: Int) {
        var levelsToChange = 0
        // This counts the low five-bit groups of the new index that equal the given slot. For
        // example, after next moves to 64 with height 3, only the lowest group is 0, so
        // firstLevelToChange is 1 and only the leaf path[2] is refilled.
        while (indexAtShift(this.index, levelsToChange) == index) {
            levelsToChange += 5
        }
        if (levelsToChange > 0) {
            val firstLevelToChange = height - 1 - levelsToChange / 5
            fillPath(this.index, firstLevelToChange + 1)
        }
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentElement()
        index++
        if (index == this.size) {
            reachedEnd = true
            return result
        }
        resetPath(0)
        return result
    }

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        if (reachedEnd) {
            reachedEnd = false
            return currentElement()
        }
        resetPath(31)
        return currentElement()
    }
}
