/*
 * QuoteBarSpan subclass whose protected constructor passes null workspace preferences.
 */
package app.richtext2

class DefaultQuoteBarSpan protected constructor() : QuoteBarSpan(null)
