// Stand-in for the androidx.databinding runtime: the component interface the bindings pass on.
package androidx.databinding;

public interface DataBindingComponent {
}
