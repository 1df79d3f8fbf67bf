/*
 * ButterKnife binder that fills LeboActivity's backButton and title from a source view, the
 * window's decor view by default. findRequiredViewAsType fails if a view is missing or has the
 * wrong type, and unbind nulls both fields.
 */
package cn.valbetix.vod.lebo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ioowow.vod.R;

public class LeboActivity_ViewBinding implements Unbinder {
  private LeboActivity target;

  public LeboActivity_ViewBinding(LeboActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeboActivity_ViewBinding(LeboActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'backButton'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, cn.valbetix.vod.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LeboActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
  }
}
