/*
 * Concrete binding for the test video player layout. The constructor resolves views into an array
 * via mapBindings, passes them to the parent's fields, tags the root and schedules a first binding
 * pass. The layout declares no variables or observable fields, so invalidateAll only sets
 * mDirtyFlags to 0x1 and executeBindings clears it to zero. hasPendingBindings reports whether
 * that value is nonzero.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbeno.mizzimaapp.R;

public class ActivityTestVideoPlayerBindingImpl extends ActivityTestVideoPlayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the array built by mapBindings. Slot 0 is left for the root,
     * so rl_content takes slot 1 and progress_circular takes slot 4, giving the five slots
     * requested below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.bg_opaque, 3);
        sViewsWithIds.put(R.id.progress_circular, 4);
    }
    @NonNull
    private final android.widget.FrameLayout boundView;

    public ActivityTestVideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTestVideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by their index in sViewsWithIds, so bindings[3] is bg_opaque and
        // bindings[1] is rl_content, reordered to match the parent constructor's parameter order;
        // the 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            );
        this.boundView = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout before setRootTag associates the root view with
        // this binding.
        this.boundView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any id and ignores the value, since the layout declares no variables, yet still
        // reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so this only clears the flags, under the same lock that
        // invalidateAll and hasPendingBindings use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
