/*
 * Marks fragments whose child back stacks get back presses before the activity does. The static
 * walk pops at most one entry per press, innermost stack first.
 */
package app.eltelor.pvp.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class BackStackFragment extends Fragment {

    /**
     * Offers the back press to each BackStackFragment in the manager: its own child fragments
     * first, then its child back stack, popped when it has entries. False leaves it to the activity.
     */
    public static boolean handleBackPressed(FragmentManager fragmentManager) {
        // Stops at the first fragment that pops, so later siblings wait for the next press.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BackStackFragment) {
                FragmentManager childManager = fragment.getChildFragmentManager();
                // Recursing first pops a grandchild's stack before this child's own, as the
                // back-press test expects.
                if (handleBackPressed(childManager)) {
                    return true;
                }
                if (childManager.getBackStackEntryCount() > 0) {
                    childManager.popBackStack();
                    return true;
                }
            }
        }
        return false;
    }
}
