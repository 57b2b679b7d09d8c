/*
 * Wraps a credentials DAO and exposes it as a public property.
 */
package app.credentials

import app.database.dao.CredentialsDao

class CredentialsSource(
    val credentialsDao: CredentialsDao
)
