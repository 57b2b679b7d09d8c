/*
 * Empty final implementation of Tagged that adds no members of its own.
 */
package app.contracts;

import model.contract.Tagged;

public final class EmptyBinding implements Tagged {
}
