/*
 * Binds the back button of a RewardVideoActivity by finding the rlBack view under a source view,
 * and clears that field again on unbind.
 */
package cn.valbetix.vod.csjad;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ioowow.vod.R;

public class RewardVideoActivity_ViewBinding implements Unbinder {
  private RewardVideoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before this is
   * built.
   */
  public RewardVideoActivity_ViewBinding(RewardVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardVideoActivity_ViewBinding(RewardVideoActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'backButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RewardVideoActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
  }
}
