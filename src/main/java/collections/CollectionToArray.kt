/*
 * Copies a collection's elements into an array. It uses size only as a first guess and follows the
 * iterator, so a collection that yields fewer or more elements than its size reports still gives
 * an exact-length result.
 */
package collections

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    // All empty collections share the one zero-length EMPTY_ARRAY.
    if (size == 0) return EMPTY_ARRAY
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    // Estimate the capacity from the collection size
    var list = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        list[i++] = iterator.next()
        if (i >= list.size) {
            // Check for co-modification and grow the list according
            // to the growth policy
            if (!iterator.hasNext()) return list
            // The array grows by half: i = 4 gives (13 >>> 1) = 6. If i*3+1 overflows, newSize is
            // not above i and the capacity jumps to Int.MAX_VALUE - 2.
            val newSize = (i * 3 + 1).ushr(1)
            val newCapacity = if (newSize > i) {
                newSize
            } else {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            list = list.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            return list.copyOf(i)
        }
    }
}

fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // The caller's array is filled when size fits in it; otherwise a new array of its component
    // type with length size is made.
    var list = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        list[i++] = iterator.next()
        if (i >= list.size) {
            // Check for co-modification and grow the list according
            // to the growth policy
            if (!iterator.hasNext()) return list
            val newSize = (i * 3 + 1).ushr(1)
            val newCapacity = if (newSize > i) {
                newSize
            } else {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            list = list.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            // When elements were written into the caller's larger array, the slot after the last
            // one is set to null; a new array is trimmed instead.
            if (list === array) {
                list[i] = null // null-terminate
                return list
            }
            return list.copyOf(i)
        }
    }
}
