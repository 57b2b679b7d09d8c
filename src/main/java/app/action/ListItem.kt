/*
 * Memberless marker interface that each row of the filtered member list implements.
 */
package app.action

interface ListItem
