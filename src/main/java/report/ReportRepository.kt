/*
 * Holds the ReportApi that the report continuation extensions call through.
 */
package report

class ReportRepository(
    val reportApi: ReportApi,
)
