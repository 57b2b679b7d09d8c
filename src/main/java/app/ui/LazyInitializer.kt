package app.ui

internal class LazyInitializer<T>(private val holder: ResettableLazy<T>) : Function0<T> {
    // Registers the holder with its registry before computing the value
    override fun invoke(): T {
        val registry = holder.registry
        // Holders may register from several threads, so the collection is locked.
        synchronized(registry.holders) {
            registry.holders.add(holder)
        }
        return holder.initializer()
    }

}
