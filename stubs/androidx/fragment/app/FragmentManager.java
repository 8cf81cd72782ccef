// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment, not served): runs committed
// transactions and pops in order on the main thread's next turn (or when its host changes state),
// keeps the back stack, and moves its fragments through the lifecycle of its host (an activity, or
// a parent fragment for a child manager). An activity's manager saves its fragments and back stack
// with the activity's state, and a recreated activity gets them back, made anew from their class
// and arguments.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    final FragmentActivity activity;
    final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<BackStackRecord> backStack = new ArrayList<>();
    final ArrayList<Runnable> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int state;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
        if (parent != null) state = parent.state;
    }

    public FragmentTransaction beginTransaction() { return new BackStackRecord(this); }

    public boolean popBackStackImmediate() {
        executePending();
        if (backStack.isEmpty()) return false;
        backStack.remove(backStack.size() - 1).reverse();
        return true;
    }

    /** Pops the newest entry, or with POP_BACK_STACK_INCLUSIVE and no name, every entry. */
    public void popBackStack(String name, int flags) {
        enqueue(() -> {
            // A non-null name still pops just the newest entry; AndroidX pops back to the entry
            // added with that name.
            do {
                if (backStack.isEmpty()) return;
                backStack.remove(backStack.size() - 1).reverse();
            } while (name == null && (flags & POP_BACK_STACK_INCLUSIVE) != 0);
        });
    }


    /**
     * Nothing checks whether state was saved; AndroidX's commit throws IllegalStateException after
     * onSaveInstanceState.
     */
    void commit(BackStackRecord record) {
        enqueue(() -> {
            record.run();
            if (record.addToBackStack) backStack.add(record);
        });
    }

    void enqueue(Runnable action) {
        pending.add(action);
        handler.post(this::executePending);
    }

    /** Runs what was committed, in order; a child manager waits for its parent's view. */
    void executePending() {
        while (!pending.isEmpty() && (parent == null || parent.view != null)) pending.remove(0).run();
    }

    Bundle save() {
        executePending();
        ArrayList<Fragment> known = new ArrayList<>();
        Bundle saved = new Bundle();
        saved.putIntArray("added", indices(known, added));
        saved.putInt("backStack", backStack.size());
        for (int i = 0; i < backStack.size(); i++) {
            saved.putIntArray("added" + i, indices(known, backStack.get(i).addedByRun));
            saved.putIntArray("removed" + i, indices(known, backStack.get(i).removedByRun));
        }
        ArrayList<Bundle> fragments = new ArrayList<>();
        // Only class, arguments, container and tag are kept, so child fragments and view state are
        // lost; AndroidX saves both.
        for (Fragment f : known) {
            Bundle state = new Bundle();
            state.putString("class", f.getClass().getName());
            state.putBundle("arguments", f.mArguments);
            state.putInt("container", f.containerId);
            state.putString("tag", f.tag);
            fragments.add(state);
        }
        saved.putParcelableArrayList("fragments", fragments);
        return saved;
    }

    static int[] indices(List<Fragment> known, List<Fragment> fragments) {
        int[] indices = new int[fragments.size()];
        for (int i = 0; i < indices.length; i++) {
            if (!known.contains(fragments.get(i))) known.add(fragments.get(i));
            indices[i] = known.indexOf(fragments.get(i));
        }
        return indices;
    }

    /** Adds the saved fragments again once the host has its views, and puts back the back stack. */
    void restore(Bundle saved) {
        ArrayList<Fragment> known = new ArrayList<>();
        for (Bundle state : saved.<Bundle>getParcelableArrayList("fragments")) {
            try {
                Fragment f = (Fragment) Class.forName(state.getString("class")).getConstructor().newInstance();
                f.mArguments = state.getBundle("arguments");
                f.containerId = state.getInt("container");
                f.tag = state.getString("tag");
                known.add(f);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + state.getString("class"), e);
            }
        }
        BackStackRecord shown = new BackStackRecord(this);
        for (int i : saved.getIntArray("added")) shown.op("add", known.get(i).containerId, known.get(i), known.get(i).tag);
        shown.commit();
        for (int i = 0; i < saved.getInt("backStack"); i++) {
            BackStackRecord record = new BackStackRecord(this);
            for (int k : saved.getIntArray("added" + i)) record.addedByRun.add(known.get(k));
            for (int k : saved.getIntArray("removed" + i)) record.removedByRun.add(known.get(k));
            backStack.add(record);
        }
    }

    void add(Fragment f, int containerId, String tag) {
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.mFragmentManager = this;
        f.host = activity;
        // A fragment already added is listed a second time here; AndroidX throws
        // IllegalStateException.
        added.add(f);
        moveTo(f, state);
    }

    void remove(Fragment f) {
        added.remove(f);
        moveTo(f, Fragment.INITIALIZING);
    }

    void moveTo(int newState) {
        state = newState;
        executePending();
        for (Fragment f : new ArrayList<>(added)) moveTo(f, newState);
    }

    ViewGroup container(int id) {
        if (id == 0) return null;
        View root = parent != null ? parent.view : activity.getWindow().getDecorView();
        // An id that finds no view gives null, and the fragment's view is then not attached;
        // AndroidX throws IllegalArgumentException.
        return root == null ? null : (ViewGroup) root.findViewById(id);
    }

    void moveTo(Fragment f, int target) {
        if (f.state < Fragment.CREATED && target >= Fragment.CREATED) {
            f.onAttach(activity);
            // onCreate gets the arguments as its savedInstanceState here; AndroidX passes null to
            // a new fragment and its saved state after recreation.
            f.onCreate(f.mArguments);
            ViewGroup container = container(f.containerId);
            f.view = f.performCreateView(container);
            // As in AndroidX, the activity's saved view state leaves out a fragment's views.
            if (f.view != null) f.view.setSaveFromParentEnabled(false);
            if (f.view != null && container != null) container.addView(f.view);
            f.state = Fragment.CREATED;
            if (f.childManager != null) f.childManager.moveTo(Fragment.CREATED);
        }
        if (f.state < Fragment.STARTED && target >= Fragment.STARTED) {
            f.onStart();
            f.state = Fragment.STARTED;
        }
        if (f.state < Fragment.RESUMED && target >= Fragment.RESUMED) {
            f.onResume();
            f.state = Fragment.RESUMED;
        }
        if (f.childManager != null && f.childManager.state < f.state) f.childManager.moveTo(f.state);
        if (f.childManager != null && f.childManager.state > target) f.childManager.moveTo(target);
        if (f.state == Fragment.RESUMED && target < Fragment.RESUMED) {
            f.onPause();
            f.state = Fragment.STARTED;
        }
        if (f.state == Fragment.STARTED && target < Fragment.STARTED) {
            f.onStop();
            f.state = Fragment.CREATED;
        }
        if (f.state == Fragment.CREATED && target < Fragment.CREATED) {
            f.onDestroyView();
            if (f.view != null && f.view.getParent() != null) ((ViewGroup) f.view.getParent()).removeView(f.view);
            f.view = null;
            f.onDestroy();
            f.onDetach();
            f.state = Fragment.INITIALIZING;
            f.host = null;
            f.childManager = null;
        }
    }
}
