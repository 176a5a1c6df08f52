package android.databinding;

/**
 * The component handed to every binding. No layout here uses binding adapters with instance
 * methods, so it declares no getters.
 */
public interface DataBindingComponent {
}
