package androidx.databinding;

/**
 * The component interface the data-binding compiler writes into each app. The app's layouts
 * declare no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
