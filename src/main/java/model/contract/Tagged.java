/*
 * Marker interface with no methods; implementing it adds no members.
 */
package model.contract;

public interface Tagged {}
