/*
 * Keeps a map from each key to the keys it depends on and orders them depth-first, with the caller
 * supplying the output list and the set of keys on the current path.
 */
package app.graph;

import java.util.ArrayList;
import java.util.HashSet;

import collection.SimpleMap;

import pool.ObjectPool;

import provider.ContextProvider;

import registry.EmptyRegistry;

public final class DependencyGraph {

    public final Object cache;
    public final Object dependencies;
    public final Object ordered;
    public final Object visiting;

    public DependencyGraph(ContextProvider cache, ContextProvider ordered, ContextProvider visiting) {
        EmptyRegistry registry = EmptyRegistry.Holder.INSTANCE;
        this.cache = cache;
        this.dependencies = registry;
        this.ordered = ordered;
        this.visiting = visiting;
    }

    /** Depth-first visit that appends each key after its dependencies and rejects cycles. */
    public final void visit(Object key, ArrayList stack, HashSet visiting) {
        // Keys already output are skipped, so shared or repeated dependencies appear only once.
        if (stack.contains(key)) {
            return;
        }
        // A key still on the current path closes a cycle: for a→b→a, the second visit of a throws
        // here.
        if (visiting.contains(key)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(key);
        ArrayList children = (ArrayList) ((SimpleMap) this.dependencies).get(key);
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                visit(children.get(i), stack, visiting);
            }
        }
        // Leaving the path before the append keeps later branches from seeing a false cycle, and
        // appending after all children turns a→b into [b, a].
        visiting.remove(key);
        stack.add(key);
    }

    public DependencyGraph() {
        this.cache = new ObjectPool(10);
        this.dependencies = new SimpleMap();
        this.ordered = new ArrayList();
        this.visiting = new HashSet();
    }
}
