/*
 * Stand-in for BasePopup 1.x (not served by any registry), built on android.widget.PopupWindow: a
 * full-screen popup over the current activity. The subclass gives its view, the view its
 * animations play on, the view whose click closes it, and its show and exit animations.
 */
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindowProxy mPopupWindow;
    private boolean mAutoShowInputMethod;
    private boolean mBackPressEnable = true;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindowProxy(mPopupView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public Animator initShowAnimator() {
        return null;
    }

    protected Animation initExitAnimation() {
        return null;
    }

    public Animator initExitAnimator() {
        return null;
    }

    /**
     * The field that gets the keyboard when the popup opens, if setAutoShowInputMethod(true).
     */
    public EditText getEditText() {
        return null;
    }

    public void show() {
        View anchor = ((Activity) mContext).getWindow().getDecorView();
        // Shown from onCreate, before the activity's window is attached, as BasePopup does: once it is.
        if (anchor.getWindowToken() == null) {
            anchor.post(this::show);
            return;
        }
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (mAnimaView != null) {
            Animation animation = initShowAnimation();
            Animator animator = initShowAnimator();
            if (animation != null) {
                mAnimaView.startAnimation(animation);
            }
            if (animator != null) {
                animator.start();
            }
        }
        EditText editText = getEditText();
        if (mAutoShowInputMethod && editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Plays the exit animation, if any, then closes the window.
     */
    public void dismiss() {
        // Only checks that the window is open, so a second dismiss() during the exit animation
        // starts it again, where BasePopup ignores it while the exit plays.
        if (!isShowing()) {
            return;
        }
        Animator animator = initExitAnimator();
        Animation animation = mAnimaView == null ? null : initExitAnimation();
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mPopupWindow.close();
                }
            });
            animator.start();
        } else if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPopupView.post(mPopupWindow::close);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimaView.startAnimation(animation);
        } else {
            mPopupWindow.close();
        }
    }

    @Override
    public void onDismiss() {
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mPopupView;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public void setAutoShowInputMethod(boolean autoShow) {
        mAutoShowInputMethod = autoShow;
    }

    /**
     * With false, the back key no longer closes the popup.
     */
    public void setBackPressEnable(boolean enable) {
        mBackPressEnable = enable;
    }

    /**
     * With true, the popup also covers the status bar.
     */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
    }

    protected Animation getDefaultAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * The animation view rises 250 px while it fades in.
     */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        AnimatorSet set = new AnimatorSet();
        if (mAnimaView != null) {
            set.playTogether(
                    ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(400),
                    ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1f).setDuration(375));
        }
        return set;
    }

    /**
     * A vertical move from fromY to toY, in heights of the animated view.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * The window itself. Android closes it through dismiss() on the back key; that goes through
     * BasePopupWindow's rules, while close() shuts it for good.
     */
    private final class PopupWindowProxy extends PopupWindow {
        PopupWindowProxy(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            if (mBackPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void close() {
            super.dismiss();
        }
    }
}
