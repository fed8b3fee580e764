/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * a single observable value; set() notifies the callbacks when the value changes.
 */
package android.databinding;

public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
