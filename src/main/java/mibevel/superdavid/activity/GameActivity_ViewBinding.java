/*
 * Connects a GameActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields and wires five clickable views to the activity's handlers; unbind
 * undoes all of this. Utils.findRequiredView and findRequiredViewAsType throw when an id is
 * missing or a view has the wrong type, and they put the quoted field or method text in the
 * message. The binding keeps its own references to the clickable views, so unbind can remove their
 * listeners after the activity's fields are cleared. unbind may run only once; a second call
 * throws.
 */
package mibevel.superdavid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mibevel.superdavid.R;
import mibevel.superdavid.view.CircleProgressBar;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View firstAnswerView;

  private View secondAnswerView;

  private View thirdAnswerView;

  private View fourthAnswerView;

  private View closeGameButtonView;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    target.mCountdownTextView = Utils.findRequiredViewAsType(source, R.id.countdownTextView, "field 'mCountdownTextView'", TextView.class);
    target.mBarTimer = Utils.findRequiredViewAsType(source, R.id.barTimer, "field 'mBarTimer'", CircleProgressBar.class);
    target.mQuestionNumberTextView = Utils.findRequiredViewAsType(source, R.id.questionNumberTextView, "field 'mQuestionNumberTextView'", TextView.class);
    target.mQuestionTextView = Utils.findRequiredViewAsType(source, R.id.questionTextView, "field 'mQuestionTextView'", TextView.class);
    target.mQuestionTotalTextView = Utils.findRequiredViewAsType(source, R.id.questionTotalTextView, "field 'mQuestionTotalTextView'", TextView.class);
    target.mAnswersLayout = Utils.findRequiredViewAsType(source, R.id.answersLayout, "field 'mAnswersLayout'", LinearLayout.class);
    target.mRightAnswerTextView = Utils.findRequiredViewAsType(source, R.id.rightAnswerCountTextView, "field 'mRightAnswerTextView'", TextView.class);
    target.mWrongAnswerTextView = Utils.findRequiredViewAsType(source, R.id.wrongAnswerCountTextView, "field 'mWrongAnswerTextView'", TextView.class);
    target.mQuestionImageView = Utils.findRequiredViewAsType(source, R.id.questionImageView, "field 'mQuestionImageView'", ImageView.class);
    target.mBlockerLayout = Utils.findRequiredView(source, R.id.blockerLayout, "field 'mBlockerLayout'");
    // All four answer views call handleAnswer with the view that was clicked, so one method can
    // tell which answer was chosen.
    view = Utils.findRequiredView(source, R.id.firstAnswer, "method 'handleAnswer'");
    firstAnswerView = view;
    // DebouncingOnClickListener ignores further clicks, on every view that uses it, until the main
    // thread has handled the first one, so a quick double tap counts as a single answer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleAnswer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondAnswer, "method 'handleAnswer'");
    secondAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleAnswer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdAnswer, "method 'handleAnswer'");
    thirdAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleAnswer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourthAnswer, "method 'handleAnswer'");
    fourthAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleAnswer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeGameButton, "method 'closeGame'");
    closeGameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeGame();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // target is set to null at once, so this check turns a repeat call into an
    // IllegalStateException instead of a second pass over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountdownTextView = null;
    target.mBarTimer = null;
    target.mQuestionNumberTextView = null;
    target.mQuestionTextView = null;
    target.mQuestionTotalTextView = null;
    target.mAnswersLayout = null;
    target.mRightAnswerTextView = null;
    target.mWrongAnswerTextView = null;
    target.mQuestionImageView = null;
    target.mBlockerLayout = null;

    // Removing the listeners means the views no longer hold the anonymous classes, which keep a
    // reference to the activity.
    firstAnswerView.setOnClickListener(null);
    firstAnswerView = null;
    secondAnswerView.setOnClickListener(null);
    secondAnswerView = null;
    thirdAnswerView.setOnClickListener(null);
    thirdAnswerView = null;
    fourthAnswerView.setOnClickListener(null);
    fourthAnswerView = null;
    closeGameButtonView.setOnClickListener(null);
    closeGameButtonView = null;
  }
}
