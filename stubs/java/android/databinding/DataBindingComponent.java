// Stand-in for the Android data-binding runtime (com.android.databinding:library), which no registry
// serves; only the members this app calls.
package android.databinding;

/**
 * The component the generated bindings pass around. This app declares no binding adapters that need
 * an instance, so it has no members.
 */
public interface DataBindingComponent {
}
