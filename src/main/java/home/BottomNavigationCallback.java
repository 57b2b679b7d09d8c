package home;

import com.alrilia.feature.home.BottomNavigationFragment;

/**
 * Only keeps the fragment it was given; this class adds no logic itself.
 */
public final class BottomNavigationCallback implements sb.g_2.b_2 {

    public final BottomNavigationFragment fragment;

    public BottomNavigationCallback(BottomNavigationFragment bottomnavigationfragment) {
        this.fragment = bottomnavigationfragment;
    }
}
