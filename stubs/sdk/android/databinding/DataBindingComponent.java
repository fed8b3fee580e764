/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * the component interface the data-binding compiler generates for an app. This app's binding
 * adapters are all static, so it declares no getters.
 */
package android.databinding;

public interface DataBindingComponent {
}
