/*
 * Maps the activity_test_video_player layout to its binding for the data-binding runtime.
 * getDataBinder checks the root view's tag before building the binding, and getLayoutId turns that
 * tag back into the layout id. Any other layout id, any multi-root request or any other tag yields
 * null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.velbeno.mizzimaapp.R;
import com.velbeno.mizzimaapp.databinding.ActivityTestVideoPlayerBindingImpl;

/**
 * Written by hand for this build (a data-binding build would generate it): DataBindingUtil creates
 * it to map the app's one data-binding layout, activity_test_video_player, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG = "layout/activity_test_video_player_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_test_video_player) return null;
        // A root whose tag differs fails loudly instead of binding the views of some other layout.
        if (!TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_test_video_player is invalid. Received: " + view.getTag());
        }
        return new ActivityTestVideoPlayerBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG.equals(tag) ? R.layout.activity_test_video_player : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
