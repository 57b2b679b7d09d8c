/*
 * Holds the report API that the report coroutine extensions call.
 */
package reports

class ReportRepository(
    val reportApi: ReportApi
)
