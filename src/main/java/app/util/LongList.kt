/*
 * A growable array of primitive longs: elements holds the capacity, and size counts the used
 * prefix. Only indices below size are valid for get. Storage at least doubles when full, while
 * contains, addUnique and removeAt scan linearly.
 */
package app.util

class LongList {

    @JvmField
    var size: Int = 0

    lateinit var elements: LongArray

    constructor() : this(32)

    constructor(capacity: Int) {
        elements = LongArray(capacity)
    }

    constructor(capacity: Int, marker: Int)

    fun add(l: Long) {
        // At size 32 with 32 slots, the array is copied into 64 slots before the write.
        if (size == elements.size) {
            // Grow if needed
            elements = elements.copyOf(size * 2)
        }
        elements[size++] = l
    }

    fun addUnique(l: Long) {
        // Duplicates are rejected by the linear scan, so adding a value already present leaves
        // size unchanged.
        if (contains(l)) {
            return
        }
        val index = size
        if (index >= elements.size) {
            elements = elements.copyOf(maxOf(index + 1, elements.size * 2))
        }
        elements[index] = l
        if (index >= size) {
            size = index + 1
        }
    }

    fun addAll(array: LongArray) {
        val newSize = size + array.size
        // Adding 50 values at size 10 with 32 slots needs 60, so the capacity becomes max(64, 60)
        // = 64.
        if (newSize > elements.size) {
            elements = elements.copyOf(maxOf(elements.size * 2, newSize))
        }
        System.arraycopy(array, 0, elements, size, array.size)
        size = newSize
    }

    fun contains(x: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == x) {
                return true
            }
        }
        return false
    }

    operator fun get(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return elements[index]
    }

    fun removeAt(index: Int) {
        // Indices at or past size are ignored. Later elements shift left by one, and the old last
        // slot keeps its value but falls outside size.
        if (index >= size) {
            return
        }
        for (i in index until size - 1) {
            elements[i] = elements[i + 1]
        }
        size--
    }
}
