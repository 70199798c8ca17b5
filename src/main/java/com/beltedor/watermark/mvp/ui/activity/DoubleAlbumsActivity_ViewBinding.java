/*
 * Binds the views of a two-image album screen to fields of a DoubleAlbumsActivity and sends their
 * input to it. The constructor finds each view by resource id under a source view and stores it in
 * the matching activity field. Nine of these views also get a listener: eight click listeners that
 * call onViewClicked and one touch listener that calls onTouch. Those nine views are also kept in
 * this object's own fields so that unbind can remove the listeners later. The intended sequence is
 * one construction after the layout is in place, then at most one unbind.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.beltedor.watermark.R;
import com.beltedor.watermark.mvp.ui.widget.MaskView;

public class DoubleAlbumsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to mean the bindings are
     * already cleared.
     */
    private DoubleAlbumsActivity target;

    /**
     * Holds only views that received a listener, so unbind can detach each one; views bound
     * without a listener are just nulled in the activity.
     */
    private View viewTvBack;
    private View viewIvSetting;
    private View viewTvRight;
    private View viewIvCrop;
    private View viewRlTopHint;
    private View viewRlBottomHint;
    private View viewIvRubber;
    private View viewIvTopDelete;
    private View viewIvBottomDelete;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or the required lookups below fail.
     */
    @UiThread
    public DoubleAlbumsActivity_ViewBinding(DoubleAlbumsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The suppression covers the touch listener on the rubber view, which handles raw touches
     * without a performClick call.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public DoubleAlbumsActivity_ViewBinding(final DoubleAlbumsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source, and the description text
        // names the field and method in that error, so a layout missing any id here fails at
        // construction time rather than at first use.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, for example if the layout declares
        // an ImageView under this id.
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // The debouncing listener ignores further clicks until it re-enables itself after the
        // current click is handled, so a quick double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click listener in this constructor calls the same onViewClicked and passes
                // the clicked view, so the activity must tell the buttons apart by that view, for
                // example by its id.
                target.onViewClicked(v);
            }
        });
        // Views that only need a field and no listener use the combined lookup-and-cast call, so
        // the local view variable is not reused for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.mvTop = Utils.findRequiredViewAsType(source, R.id.mv_top, "field 'mvTop'", MaskView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", GestureImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.mvBottom = Utils.findRequiredViewAsType(source, R.id.mv_bottom, "field 'mvBottom'", MaskView.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", GestureImageView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_rubber, "field 'ivRubber' and method 'onTouch'");
        target.ivRubber = Utils.castView(view, R.id.iv_rubber, "field 'ivRubber'", GestureImageView.class);
        viewIvRubber = view;
        // Unlike the click listeners, this touch listener is not debounced, so every MotionEvent
        // in a gesture, whether down, move or up, reaches the activity.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When onTouch returns true, the event counts as consumed and the view's own
                // onTouchEvent, including the gesture image handling, does not receive it;
                // returning false lets that handling run.
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_delete, "field 'ivTopDelete' and method 'onViewClicked'");
        target.ivTopDelete = Utils.castView(view, R.id.iv_top_delete, "field 'ivTopDelete'", ImageView.class);
        viewIvTopDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_top_hint, "field 'rlTopHint' and method 'onViewClicked'");
        target.rlTopHint = Utils.castView(view, R.id.rl_top_hint, "field 'rlTopHint'", RelativeLayout.class);
        viewRlTopHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTopMask = Utils.findRequiredViewAsType(source, R.id.rl_top_mask, "field 'rlTopMask'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_bottom_delete, "field 'ivBottomDelete' and method 'onViewClicked'");
        target.ivBottomDelete = Utils.castView(view, R.id.iv_bottom_delete, "field 'ivBottomDelete'", ImageView.class);
        viewIvBottomDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bottom_hint, "field 'rlBottomHint' and method 'onViewClicked'");
        target.rlBottomHint = Utils.castView(view, R.id.rl_bottom_hint, "field 'rlBottomHint'", RelativeLayout.class);
        viewRlBottomHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottomMask = Utils.findRequiredViewAsType(source, R.id.rl_bottom_mask, "field 'rlBottomMask'", RelativeLayout.class);
        target.llMask = Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.flAlbums = Utils.findRequiredViewAsType(source, R.id.fl_albums, "field 'flAlbums'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        viewIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_crop, "field 'ivCrop' and method 'onViewClicked'");
        target.ivCrop = Utils.castView(view, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
        viewIvCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the other fields bound without a listener, the checkbox gets no handler here, so
        // any reaction to its state must be set up by the activity itself.
        target.checkboxEye = Utils.findRequiredViewAsType(source, R.id.checkbox_eye, "field 'checkboxEye'", CheckBox.class);
        target.rlActivityBottom = Utils.findRequiredViewAsType(source, R.id.rl_activity_bottom, "field 'rlActivityBottom'", RelativeLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method still
        // has it after this object forgets it.
        final DoubleAlbumsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else makes a second unbind call hit the exception
        // above instead of repeating the cleanup.
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the view tree, so
        // later code in the activity must not use these fields after unbind.
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.toolbar = null;
        target.mvTop = null;
        target.ivTop = null;
        target.rlTop = null;
        target.mvBottom = null;
        target.ivBottom = null;
        target.rlBottom = null;
        target.ivRubber = null;
        target.ivTopDelete = null;
        target.rlTopHint = null;
        target.rlTopMask = null;
        target.ivBottomDelete = null;
        target.rlBottomHint = null;
        target.rlBottomMask = null;
        target.llMask = null;
        target.tvHint = null;
        target.flAlbums = null;
        target.ivSetting = null;
        target.ivCrop = null;
        target.checkboxEye = null;
        target.rlActivityBottom = null;

        // Each listener is an anonymous class that captures the activity, so it is removed from
        // its view before that view reference is dropped; the views therefore stop holding the
        // activity and stop delivering clicks or touches to it.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvRubber.setOnTouchListener(null);
        viewIvRubber = null;
        viewIvTopDelete.setOnClickListener(null);
        viewIvTopDelete = null;
        viewRlTopHint.setOnClickListener(null);
        viewRlTopHint = null;
        viewIvBottomDelete.setOnClickListener(null);
        viewIvBottomDelete = null;
        viewRlBottomHint.setOnClickListener(null);
        viewRlBottomHint = null;
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewIvCrop.setOnClickListener(null);
        viewIvCrop = null;
    }
}
