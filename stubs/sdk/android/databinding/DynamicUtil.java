/*
 * Stands in for the Android data-binding runtime (com.android.databinding:library, not served):
 * unboxing helpers the generated bindings call, where null reads as the primitive default.
 */
package android.databinding;

public class DynamicUtil {

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed.intValue();
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed.booleanValue();
    }
}
