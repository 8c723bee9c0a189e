/*
 * Wires AccountSecurityActivity to its inflated layout. The constructor finds six views by id and
 * puts the two switches into the activity's fields. It gives every one of the six a debounced
 * click listener that calls onItemClick, and the two switches also get a touch listener that calls
 * onItemTouch. Each listened view is kept in a field here so that unbind can later remove the
 * listeners and drop the references. unbind works once: it nulls target first, so a second call
 * throws.
 */
package com.vellarex.xyq.ui.mine.setting;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    public AccountSecurityActivity target;

    /**
     * Kept only so that unbind can detach the listeners set in the constructor.
     */
    public View switchGestureView;
    public View switchFingerprintView;
    public View backView;
    public View gestureRowView;
    public View changePwdRowView;
    public View fingerprintRowView;

    @UiThread
    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming this description if the id is absent from
        // source, so a layout without switch_gesture stops binding at once.
        view = Utils.findRequiredView(source, R.id.switch_gesture, "field 'switchGesture', method 'onItemClick', and method 'onItemTouch'");
        // castView checks that the view is a Switch before it is stored in the activity's field.
        target.switchGesture = Utils.castView(view, R.id.switch_gesture, "field 'switchGesture'", Switch.class);
        switchGestureView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // launch two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The activity's boolean is passed back unchanged, so true from onItemTouch
                // consumes the event.
                return target.onItemTouch(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_fingerprint, "field 'switchFingerprint', method 'onItemClick', and method 'onItemTouch'");
        target.switchFingerprint = Utils.castView(view, R.id.switch_fingerprint, "field 'switchFingerprint'", Switch.class);
        switchFingerprintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onItemTouch(p0, p1);
            }
        });
        // The back view and the three rows have no field in the activity; they are only click
        // sources.
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onItemClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.row_gesture, "method 'onItemClick'");
        gestureRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.row_change_pwd, "method 'onItemClick'");
        changePwdRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.row_fingerprint, "method 'onItemClick'");
        fingerprintRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks the binding as spent before anything else is cleared.
        this.target = null;

        // Nulls the activity's switch fields so that it holds no views after unbinding.
        // refreshState must not run after this point.
        target.switchGesture = null;
        target.switchFingerprint = null;

        // Each listener is removed before the reference is dropped, so the views no longer point
        // back to the activity.
        switchGestureView.setOnClickListener(null);
        switchGestureView.setOnTouchListener(null);
        switchGestureView = null;
        switchFingerprintView.setOnClickListener(null);
        switchFingerprintView.setOnTouchListener(null);
        switchFingerprintView = null;
        backView.setOnClickListener(null);
        backView = null;
        gestureRowView.setOnClickListener(null);
        gestureRowView = null;
        changePwdRowView.setOnClickListener(null);
        changePwdRowView = null;
        fingerprintRowView.setOnClickListener(null);
        fingerprintRowView = null;
    }
}
