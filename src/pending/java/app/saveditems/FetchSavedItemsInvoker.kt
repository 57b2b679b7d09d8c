/*
 * Exposes the DAO's saved items query as an untyped zero-argument function.
 */
package app.saveditems

class FetchSavedItemsInvoker(private val repository: SavedItemsRepository) : () -> Any? {
    override fun invoke(): Any? {
        return repository.savedItemsDao.savedItems()
    }
}
