/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * an ArrayList that tells its list callbacks of the items added by addAll, the only change its
 * callers make.
 */
package android.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private final transient List<ObservableList.OnListChangedCallback> mListeners =
            new CopyOnWriteArrayList<ObservableList.OnListChangedCallback>();

    @Override
    public void addOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
        mListeners.remove(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            for (ObservableList.OnListChangedCallback listener : mListeners) {
                listener.onItemRangeInserted(this, oldSize, size() - oldSize);
            }
        }
        return added;
    }
}
