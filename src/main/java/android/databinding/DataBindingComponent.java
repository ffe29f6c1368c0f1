package android.databinding;

/**
 * The app's binding component. Data binding 1.3.1 leaves this interface to the app: it lists the
 * instance binding adapters, and this app has none.
 */
public interface DataBindingComponent {
}
