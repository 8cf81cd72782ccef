// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment, not served): runs committed
// transactions and pops in order on the main thread's next turn (or when its host changes state),
// keeps the back stack, and moves its fragments through the lifecycle of its host (an activity, or
// a parent fragment for a child manager).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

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
            do {
                if (backStack.isEmpty()) return;
                backStack.remove(backStack.size() - 1).reverse();
            } while (name == null && (flags & POP_BACK_STACK_INCLUSIVE) != 0);
        });
    }

    public void Y(String name, int flags) { popBackStack(name, flags); }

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

    void add(Fragment f, int containerId, String tag) {
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.u = this;
        f.host = activity;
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
        return root == null ? null : (ViewGroup) root.findViewById(id);
    }

    void moveTo(Fragment f, int target) {
        if (f.state < Fragment.CREATED && target >= Fragment.CREATED) {
            f.onAttach(activity);
            f.onCreate(f.i_3);
            ViewGroup container = container(f.containerId);
            f.view = f.performCreateView(container);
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
