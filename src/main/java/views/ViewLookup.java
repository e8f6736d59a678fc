/*
 * Looks up a view by id anywhere in root's subtree, including root itself.
 */
package views;

import android.view.View;

/**
 * Finds a child of a freshly inflated layout for the hand-built bindings; null when it is missing.
 */
public final class ViewLookup {

    public static View findChildViewById(int id, View root) {
        return root.findViewById(id);
    }
}
