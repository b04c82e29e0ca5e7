// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime AAR, not served):
// the holder of binding adapters. The kit's bindings use none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
