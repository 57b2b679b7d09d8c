/*
 * Each get() call returns a new MembersViewModel, and InstanceHolder keeps one shared provider.
 */
package channel.members;

public final class StatelessProvider implements un.d_2 {
    @Override
    public final Object get() {
        return new MembersViewModel();
    }

    public static final class InstanceHolder {
        public static final StatelessProvider INSTANCE = new StatelessProvider();
    }
}
