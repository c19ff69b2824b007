/*
 * Links OptionsActivity's fields to views found by id inside a source view, which by default is
 * the window's decor view. Each lookup is required and throws if the id is missing or the type
 * does not match, and unbind clears the fields once and throws on a second call.
 */
package mibevel.superdavid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

public class OptionsActivity_ViewBinding implements Unbinder {
  private OptionsActivity target;

  @UiThread
  public OptionsActivity_ViewBinding(OptionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionsActivity_ViewBinding(OptionsActivity target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.leftNavigationRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'mAvatarImageView'", ImageView.class);
    target.mAvatarStars = Utils.findRequiredViewAsType(source, R.id.avatarStars, "field 'mAvatarStars'", TextView.class);
    // No cast here, because the avatar layout field is declared as a plain View.
    target.mAvatarLayout = Utils.findRequiredView(source, R.id.avatarLayout, "field 'mAvatarLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mAvatarImageView = null;
    target.mAvatarStars = null;
    target.mAvatarLayout = null;
  }
}
