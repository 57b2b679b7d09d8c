/*
 * Keeps key-value pairs in a doubly linked list in insertion order and finds keys by a linear scan
 * from head. put appends a node only when the key is absent. remove first notifies every
 * registered RemoveListener and then unlinks the node, so iterators can move their cursor off it
 * while its links are still intact. iterator() returns an AscendingIterator spanning head to tail
 * as they are at that moment and registers it in the weak listener map. equals, hashCode and
 * toString all walk the list this way, so each call also registers an iterator.
 */
package app.util.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {


    /**
     * Keys are the live iterators to tell about removals; since keys are held weakly, an iterator
     * that nothing else references drops out once it is garbage collected.
     */
    public final WeakHashMap<IterableMap.RemoveListener<K, V>, Boolean> removeListeners = new WeakHashMap<>();
    /**
     * Oldest node, or null when empty; head and tail are both null or both non-null, because
     * putNewNode sets both on the first node and removing the last node clears both.
     */
    public IterableMap.Node<K, V> head = null;
    public IterableMap.Node<K, V> tail = null;

    /**
     * Keeps track of the number of elements currently stored.
     */
    public int size = 0;


    /**
     * Walks from head and compares each stored key's equals against the argument, so cost grows
     * with the number of entries; returns the first match or null. Because put never adds a second
     * node for an equal key, there is at most one match.
     */
    public Node<K, V> find(final K key) {
        Node<K, V> node = this.head;

        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }

        return node;
    }


    /**
     * Equal only when both hold equal entries in the same insertion order: {a=1, b=2} and {b=2,
     * a=1} differ. The size check returns early before any walk, and the last line still rejects
     * lists that end at different points.
     */
    @Override
    public final boolean equals(final Object object) {
        if (object == this) return true;
        else if (!(object instanceof IterableMap)) return false;

        final IterableMap<?, ?> other = (IterableMap<?, ?>) object;
        if (this.size != other.size) return false;

        final Iterator<Entry<K, V>> thisIt = this.iterator();
        final Iterator<?> otherIt = other.iterator();

        while (thisIt.hasNext() && otherIt.hasNext()) {
            final Entry<K, V> thisNode = thisIt.next();
            final Object otherNode = otherIt.next();

            if ((thisNode == null && otherNode != null) ||
                    (thisNode != null && !thisNode.equals(otherNode))) return false;
        }

        return !thisIt.hasNext() && !otherIt.hasNext();
    }


    /**
     * An existing key keeps its old value. For example, put("a", 1) and then put("a", 2) returns
     * 1, and a still maps to 1. A new key returns null.
     */
    public V put(final K key, final V value) {
        Node<K, V> node = this.find(key);
        if (node != null) {
            return node.value;
        }
        this.putNewNode(key, value);
        return null;
    }

    /**
     * Appends at the tail and increments size without checking for an equal key, so callers must
     * rule that out first. It returns the node so that a subclass can index it.
     */
    protected final Node<K, V> putNewNode(final K key, final V value) {
        final Node<K, V> node = new Node<>(key, value);
        this.size++;
        // In an empty list the new node becomes both ends.
        if (this.tail == null) {
            this.head = node;
            this.tail = node;
        } else {
            this.tail.next = node;
            node.previous = this.tail;
            this.tail = node;
        }
        return node;
    }


    /**
     * Returns null when the key is absent and leaves size and listeners untouched.
     */
    public V remove(final K key) {
        final Node<K, V> node = this.find(key);
        if (node == null) return null;

        this.size--;

        // Clean listeners.
        if (!this.removeListeners.isEmpty()) {
            for (final RemoveListener<K, V> listener : this.removeListeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }

        // Remove the node from the linked list.
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            this.head = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            this.tail = node.previous;
        }

        // The detached node keeps no references back into the list.
        node.next = null;
        node.previous = null;

        return node.value;
    }


    /**
     * Sums the entry hashes, so the result ignores order while equals does not; maps that are
     * equal under equals still get equal sums.
     */
    @Override
    public final int hashCode() {
        int hashCode = 0;
        for (final Entry<K, V> entry : this) {
            hashCode += entry.hashCode();
        }
        return hashCode;
    }


    /**
     * The bound is the tail at this moment, so this iterator does not visit entries added later.
     * On an empty map head is null, so hasNext is false at once.
     */
    @Override
    public final Iterator<Entry<K, V>> iterator() {
        final Iterator<Entry<K, V>> iterator = new AscendingIterator<>(this.head, this.tail);
        // Registration is what lets remove keep this iterator's cursor on the list during
        // iteration.
        this.removeListeners.put((AscendingIterator<K, V>) iterator, false);
        return iterator;
    }


    /**
     * For example, entries a=1 and then b=2 print as [a=1, b=2].
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("[");
        final Iterator<Entry<K, V>> iterator = this.iterator();

        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }


    /**
     * Entries are fixed at creation: key and value are final and setValue throws, so changing a
     * value takes a remove followed by a put. equals and hashCode call methods on both key and
     * value.
     */
    public static final class Node<K, V> implements Entry<K, V> {


        public final K key;
        public final V value;

        /**
         * Towards older.
         */
        public Node<K, V> previous = null;
        /**
         * Towards newer.
         */
        public Node<K, V> next = null;


        public Node(final K key, final V value) {
            this.key = key;
            this.value = value;
        }


        @Override
        public final boolean equals(final Object object) {
            if (object == this) return true;
            else if (!(object instanceof Node)) return false;

            final Node<?, ?> other = (Node<?, ?>) object;

            return this.key.equals(other.key) && this.value.equals(other.value);
        }


        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }


        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }


        @Override
        public final V setValue(final V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }


    }


    /**
     * Cursor over the enclosing map's live list that yields nodes from head onward. It reads head
     * only when first advanced, so nodes appended later are reached too. Removals must be reported
     * through onNodeRemoved for the cursor to stay on the list.
     */
    public final class HeadFirstIterator extends IterableMap.RemoveListener<K, V> implements Iterator<IterableMap.Node<K, V>> {


        /**
         * Whether we are at the very beginning point, where {#current} is null.
         * <p>
         * Note: if this is true, ignore {@link HeadFirstIterator#current} value,
         * which initially is null but when changed, may or may not change to be null.
         * This means that <code>current == null</code> cannot be used as the check of
         * the very beginning point.
         */
        public boolean atStart = true;

        /**
         * The current node.
         */
        public Node<K, V> current = null;


        HeadFirstIterator() {
            super();
        }


        /**
         * Stepping back means the next call to next() lands on the removed node's successor. For
         * example, with list A,B,C and current B, removing B sets current to A, and next() then
         * returns C. If nothing came before the removed node, atStart is set again so next()
         * restarts at the new head.
         */
        @Override
        public final void onNodeRemoved(final Node<K, V> node) {
            // If the current node is removed, we'll go back to the previous one.
            if (node == this.current) {
                this.current = this.current.previous;
                this.atStart = this.current == null;
            }
        }


        @Override
        public final boolean hasNext() {
            // Before the first next() this asks whether the list is empty; after that, whether the
            // current node has a successor.
            return this.atStart ? IterableMap.this.head != null :
                    this.current != null && this.current.next != null;
        }

        @Override
        public final Node<K, V> next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = IterableMap.this.head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }
            return this.current;
        }


    }


    /**
     * Walks from older to newer nodes through next links. prevOf walks the other way and is used
     * to pull the bound back when the bound is removed.
     */
    public static final class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        protected AscendingIterator() {
            super(null, null);
        }

        @Override
        public final Node<K, V> nextOf(final Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> prevOf(final Node<K, V> node) {
            return node.previous;
        }

    }

    /**
     * Uses the same cursor logic mirrored: nextOf follows previous links toward older nodes.
     */
    public static final class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        protected DescendingIterator() {
            super(null, null);
        }

        @Override
        public final Node<K, V> nextOf(final Node<K, V> node) {
            return node.previous;
        }

        @Override
        public final Node<K, V> prevOf(final Node<K, V> node) {
            return node.next;
        }

    }

    /**
     * Inclusive cursor from current to bound. next() returns current, then steps with nextOf
     * unless current is the bound or the bound is null, after which hasNext is false.
     */
    public abstract static class LinkedIterator<K, V> extends IterableMap.RemoveListener<K, V> implements Iterator<Entry<K, V>> {

        public Node<K, V> bound;
        public Node<K, V> current;

        public LinkedIterator(Node<K, V> current, Node<K, V> bound) {
            this.bound = bound;
            this.current = current;
        }

        public abstract Node<K, V> nextOf(Node<K, V> current);

        public abstract Node<K, V> prevOf(Node<K, V> current);

        @Override
        public final void onNodeRemoved(IterableMap.Node<K, V> removedNode) {
            // Removing the node that is both cursor and bound ends iteration; the two checks below
            // then compare against null and do nothing.
            if (this.bound == removedNode && removedNode == this.current) {
                this.current = null;
                this.bound = null;
            }
            // A removed bound moves one step back toward the cursor. For example, ascending over
            // A,B,C with current B, removing C makes B the bound, so B is the final node returned.
            if (this.bound == removedNode) {
                this.bound = this.prevOf(this.bound);
            }
            // A removed cursor skips forward to its successor unless it sat on the bound or the
            // bound is gone, which ends iteration. For example, over A,B,C with current B,
            // removing B makes C current.
            if (this.current == removedNode) {
                if (this.current == this.bound || this.bound == null) {
                    this.current = null;
                } else {
                    this.current = this.nextOf(this.current);
                }
            }
        }

        @Override
        public final boolean hasNext() {
            return this.current != null;
        }

        @Override
        public final Node<K, V> next() {
            final IterableMap.Node<K, V> ret = this.current;
            if (this.current != this.bound && this.bound != null) {
                this.current = this.nextOf(this.current);
            } else {
                this.current = null;
            }
            return ret;
        }
    }

    /**
     * Callback type used by IterableMap.remove; it receives the node while its links are still
     * set.
     */
    public abstract static class RemoveListener<K, V> {
        public abstract void onNodeRemoved(Node<K, V> removedNode);
    }


}
