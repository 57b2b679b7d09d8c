package permissions

/**
 * What a user may do in a cake organization, by the name the server sends.
 */
enum class UserPermission {
    CREATE_WORKSPACE
}
