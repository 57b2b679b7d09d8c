/*
 * Keeps only the members whose matchesQuery accepts the given query.
 */
package app.channel.members

import users.Member

internal fun List<Member>.filterMembers(query : String) = this.filter { member -> member.matchesQuery(query) }
