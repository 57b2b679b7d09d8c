/*
 * Section heading row. Its text also serves as its identity when diffing.
 */
package app.calls.members

data class CallMemberSectionUi(val text: String) : CallListItem
