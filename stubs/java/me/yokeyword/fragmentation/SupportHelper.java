/* Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the fragment transactions
 * and the back-press dispatch shared by SupportActivity and SupportFragment. Transactions commit
 * allowing state loss and are executed at once (right after the running one, when asked during a
 * transaction). */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

class SupportHelper {

    /** A root is the first entry of its container's back stack. */
    static void loadRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... roots) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            Fragment f = (Fragment) roots[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.addToBackStack(((Fragment) roots[0]).getClass().getName());
        commit(fm, ft);
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        commit(fm, fm.beginTransaction().show((Fragment) show).hide((Fragment) hide));
    }

    /** Stacks a new fragment on the caller's fragment manager and container, hiding the caller. */
    static void start(Fragment from, ISupportFragment to) {
        FragmentManager fm = from.getFragmentManager();
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction()
                .add(from.getId(), (Fragment) to, tag)
                .hide(from)
                .addToBackStack(tag);
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        fm.popBackStackImmediate();
    }

    /**
     * Gives the back press to the deepest visible fragment first, then to its parents.
     * Returns true when one of them consumed it.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return dispatchBackPressed(f.getChildFragmentManager())
                        || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // asked while the manager runs a transaction (a start from onCreateView): it runs this one right after
        }
    }
}
