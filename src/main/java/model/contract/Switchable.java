/*
 * Contract for objects whose enabled flag can be both read and set.
 */
package model.contract;

public interface Switchable {
    boolean isEnabled();
    void setEnabled(boolean enabled);
}
