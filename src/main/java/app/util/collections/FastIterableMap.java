package app.util.collections;

import java.util.HashMap;

/**
 * An {@link IterableMap} that also keeps a {@link HashMap} from keys to their nodes,
 * so lookups don't walk the linked list.
 *
 * @param <K> The key type.
 * @param <V> The value type.
 */
public final class FastIterableMap<K, V> extends IterableMap<K, V> {


    public final HashMap<K, Node<K, V>> nodeIndex;


    public FastIterableMap() {
        super();
        nodeIndex = new HashMap<>();
    }


    @Override
    public final Node<K, V> find(final K key) {
        return this.nodeIndex.get(key);
    }


    @Override
    public final V put(final K key, final V value) {
        // As in the base class, an existing key keeps its old value and the new one is dropped.
        final Node<K, V> existing = this.find(key);
        if (existing != null) {
            // Return the current value.
            return existing.getValue();
        } else {
            // Add the node to the linked list.
            final HashMap<K, Node<K, V>> encounters = this.nodeIndex;
            // Every added node must also be indexed, because find here consults only the index.
            final Node<K, V> node = this.putNewNode(key, value);
            // Record where the new node is.
            encounters.put(key, node);
            return null;
        }
    }


    @Override
    public final V remove(final K key) {
        // The base remove locates the node through find, which reads the index. Dropping the index
        // entry first would make the base remove find nothing.
        final V value = super.remove(key);
        this.nodeIndex.remove(key);
        return value;
    }


}
