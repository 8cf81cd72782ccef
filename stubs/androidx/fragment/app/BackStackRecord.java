// Stand-in for androidx.fragment.app.BackStackRecord (AndroidX Fragment, not served): the
// operations of one transaction, run on commit and undone when popped off the back stack.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord extends FragmentTransaction {
    final FragmentManager manager;
    final ArrayList<Object[]> ops = new ArrayList<>();
    final ArrayList<Fragment> addedByRun = new ArrayList<>();
    final ArrayList<Fragment> removedByRun = new ArrayList<>();
    boolean addToBackStack;

    public BackStackRecord(FragmentManager manager) { this.manager = manager; }

    FragmentTransaction op(String kind, int containerId, Fragment fragment, String tag) {
        ops.add(new Object[]{kind, containerId, fragment, tag});
        return this;
    }

    @Override public FragmentTransaction add(int containerViewId, Fragment fragment) { return op("add", containerViewId, fragment, null); }
    @Override public FragmentTransaction add(Fragment fragment, String tag) { return op("add", 0, fragment, tag); }
    @Override public FragmentTransaction replace(int containerViewId, Fragment fragment) { return op("replace", containerViewId, fragment, null); }
    @Override public FragmentTransaction remove(Fragment fragment) { return op("remove", 0, fragment, null); }
    /**
     * The name is not kept.
     */
    @Override public FragmentTransaction addToBackStack(String name) { addToBackStack = true; return this; }
    /**
     * Always returns 0, and a second commit queues the operations again; AndroidX returns the
     * entry's id or a negative number, and throws IllegalStateException on a second commit.
     */
    @Override public int commit() { manager.commit(this); return 0; }

    void run() {
        for (Object[] op : ops) {
            Fragment fragment = (Fragment) op[2];
            if (op[0].equals("add") || op[0].equals("replace")) {
                if (op[0].equals("replace")) {
                    for (Fragment f : new ArrayList<>(manager.added)) {
                        if (f.containerId == (int) op[1]) {
                            manager.remove(f);
                            removedByRun.add(f);
                        }
                    }
                }
                manager.add(fragment, (int) op[1], (String) op[3]);
                addedByRun.add(fragment);
            } else {
                manager.remove(fragment);
                removedByRun.add(fragment);
            }
        }
    }

    void reverse() {
        for (Fragment f : addedByRun) manager.remove(f);
        for (Fragment f : removedByRun) manager.add(f, f.containerId, f.tag);
    }
}
