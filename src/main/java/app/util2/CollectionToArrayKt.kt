/*
 * Copies a collection's elements into arrays and copes with an iterator that yields fewer or more
 * elements than size reported. Both functions size the array from size, trim it when iteration
 * ends early, and grow it by half when iteration runs past the end.
 */
package app.util2

/**
 * Shared by every empty result; with length zero, no caller can write into it.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var array = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        array[index++] = iterator.next()
        if (index >= array.size) {
            if (!iterator.hasNext()) return array
            // Grow by half; cap just below the largest array size
            var newSize = (index * 3 + 1) ushr 1
            // The ushr above keeps the growth right past Int.MAX_VALUE: for index 1,000,000,000,
            // index*3+1 is 3,000,000,001, which is read unsigned and halved to 1,500,000,000. Only
            // a result not above index triggers the cap.
            if (newSize <= index) {
                newSize = Int.MAX_VALUE - 2
                if (index >= newSize) throw OutOfMemoryError()
            }
            array = array.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return array.copyOf(index)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArray(array: Array<T>): Array<T> {
    val size = this.size
    if (size == 0) {
        if (array.isNotEmpty()) (array as Array<Any?>)[0] = null
        return array
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) (array as Array<Any?>)[0] = null
        return array
    }
    var result: Array<Any?> = if (size <= array.size) {
        array as Array<Any?>
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result as Array<T>
            // Grow by half; cap just below the largest array size
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                newSize = Int.MAX_VALUE - 2
                if (index >= newSize) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // A caller's array with spare room keeps its tail: 3 elements copied into a length-5
            // array fill slots 0 to 2, null goes in slot 3, and slot 4 is left untouched.
            if (result === array as Any) {
                result[index] = null
                return array
            }
            return result.copyOf(index) as Array<T>
        }
    }
}
