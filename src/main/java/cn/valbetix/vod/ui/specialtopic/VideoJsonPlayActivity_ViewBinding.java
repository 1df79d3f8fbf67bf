/*
 * Binds the activity's two annotated fields to views found under a root view, the window's decor
 * view by default. It fails with a message naming the field if an id is missing or has the wrong
 * type.
 */
package cn.valbetix.vod.ui.specialtopic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ioowow.vod.R;

public class VideoJsonPlayActivity_ViewBinding implements Unbinder {
    private VideoJsonPlayActivity target;

    public VideoJsonPlayActivity_ViewBinding(VideoJsonPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoJsonPlayActivity_ViewBinding(VideoJsonPlayActivity target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'backButton'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, cn.valbetix.vod.R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoJsonPlayActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.title = null;
    }
}
