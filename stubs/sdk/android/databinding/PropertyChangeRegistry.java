/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * the registry BaseObservable keeps its property callbacks in, on the served CallbackRegistry.
 */
package android.databinding;

public class PropertyChangeRegistry extends
        CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER_CALLBACK =
            new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
                        int arg, Void notUsed) {
                    callback.onPropertyChanged(sender, arg);
                }
            };

    public PropertyChangeRegistry() {
        super(NOTIFIER_CALLBACK);
    }
}
