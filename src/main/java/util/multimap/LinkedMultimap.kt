/*
 * Keeps several values per key, with keys on a circular doubly linked list around a sentinel
 * header and a HashMap from key to node. put adds a new key at the tail end (header.prev),
 * removeLastValue moves its key to the head end (header.next), and pop scans from the tail toward
 * the head, so keys touched by removeLastValue are popped after the others. Each key's values
 * behave as a stack.
 */
package util.multimap

class LinkedMultimap<K, V> {
    class Node<K, V>(val key: K) {
        var values: MutableList<V>? = null
        /**
         * A new node links to itself, so unlinking it before insertion changes nothing.
         */
        var prev = this
        var next = this
    }

    val header = Node<K, V>(null as K)
    val keyToNodes = HashMap<K, Node<K, V>>()

    fun put(key: K, value: V) {
        var node = keyToNodes[key]
        if (node == null) {
            node = Node(key)
            unlink(node)
            node.prev = header.prev
            node.next = header
            node.next.prev = node
            node.prev.next = node
            keyToNodes[key] = node
        }
        var values = node.values
        if (values == null) {
            values = ArrayList()
            node.values = values
        }
        values.add(value)
    }

    fun unlink(node: Node<K, V>) {
        node.prev.next = node.next
        node.next.prev = node.prev
    }

    // Takes a value from the least recently used key, dropping keys that have no values left.
    fun pop(): V? {
        var node = header.prev
        while (node != header) {
            val values = node.values
            val lastValue = values?.removeLastOrNull()
            if (lastValue != null) {
                return lastValue
            }
            unlink(node)
            keyToNodes.remove(node.key)
            // unlink leaves the node's own prev intact, which lets the walk continue. For example,
            // after put(a,1), put(b,2) and removeLastValue(b), pop returns 1, and the next pop
            // drops a and b and returns null.
            node = node.prev
        }
        return null
    }

    // Moves the key to the front and takes its last value.
    fun removeLastValue(key: K): V? {
        var node = keyToNodes[key]
        if (node == null) {
            node = Node(key)
            keyToNodes[key] = node
        }
        unlink(node)
        node.prev = header
        node.next = header.next
        node.next.prev = node
        node.prev.next = node
        return node.values?.removeLastOrNull()
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("LinkedMultimap( ")
            var node = header.next
            while (node != header) {
                append('{').append(node.key).append(':').append(node.values?.size ?: 0).append('}')
                node = node.next
                if (node != header) {
                    append(", ")
                }
            }
            append(" )")
        }.toString()
    }
}
