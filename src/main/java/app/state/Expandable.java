/*
 * Lets a UI element report and change whether it is expanded.
 */
package app.state;

public interface Expandable {
    public abstract void setExpanded(boolean z);
    public abstract boolean isExpanded();
}
