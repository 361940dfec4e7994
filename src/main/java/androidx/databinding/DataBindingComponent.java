package androidx.databinding;

/**
 * Written by hand for this build (a data-binding build would generate it): the app declares no
 * binding adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
