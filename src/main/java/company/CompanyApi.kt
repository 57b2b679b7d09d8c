package company

/**
 * Retrofit service that the dependency graph creates from the shared Retrofit instance; no call
 * of it is made in the app.
 */
interface CompanyApi
