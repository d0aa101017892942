/*
 * Holds one of two shapes in data, picked by the constructor and recorded in kind: a fixed grid of
 * bytes (height rows of width cells) or a 16-slot object array that grow doubles. The cell
 * accessors and toString read data as the byte grid.
 */
package grid

open class ByteGrid {
    /**
     * 0 for the sized byte grid and 1 for the object-array form; it is set once in the
     * constructor.
     */
    val kind :Int

    var data :Any
    var width = 0
    var height = 0

    constructor() {
        kind = 1
        data = arrayOfNulls<Any>(16)
    }
    constructor(width :Int, height :Int) {
        kind = 0
        data = Array(height) { ByteArray(width) }
        this.width = width
        this.height = height
    }

    // Doubles the capacity: the elements from [width] on move to the front, the ones before it follow them
    open fun grow() {
        // With 16 slots and width 5, old[5..15] go to 0..10 and old[0..4] go to 11..15 of a
        // 32-slot array. Afterwards width is 0 and height holds the old length, 16.
        val old = data as Array<Any?>
        val length = old.size
        val os = arrayOfNulls<Any>(length shl 1)
        old.copyInto(os, 0, width)
        old.copyInto(os, length - width, 0, width)
        data = os
        width = 0
        height = length
    }

    open fun getCell(x :Int, y :Int) :Byte {
        return (data as Array<ByteArray>)[y][x]
    }
    /**
     * toByte keeps only the low 8 bits, so 300 is stored as 44 and 255 reads back as -1.
     */
    open fun setCell(x :Int, y :Int, value :Int) {
        (data as Array<ByteArray>)[y][x] = value.toByte()
    }
    open fun setFlag(x :Int, y :Int, flag :Boolean) {
        (data as Array<ByteArray>)[y][x] = (if (flag) 1 else 0).toByte()
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val grid = data as Array<ByteArray>
                // The capacity is only a starting size. A 2x1 grid holding 1 and 5 prints " 1  "
                // and then a newline.
                val builder = StringBuilder(width * 2 * height + 2)
                for (y in 0 until height) {
                    val row = grid[y]
                    for (x in 0 until width) {
                        when (row[x]) {
                            1.toByte() -> builder.append(" 1")
                            0.toByte() -> builder.append(" 0")
                            else -> builder.append("  ")
                        }
                    }
                    builder.append('\n')
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }
}
