/*
 * Wires SetGesturePwdActivity to its layout. The constructor fills six view fields in the
 * activity. It routes clicks on the confirm button, forget link, reset button and back view to the
 * activity's onClick through debounced listeners. The four clicked views are also kept here so
 * that unbind can detach them; unbind then nulls all six fields and refuses a second call.
 */
package com.vellarex.xyq.ui.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;
import com.vellarex.xyq.customview.LocusPwdView;

public class SetGesturePwdActivity_ViewBinding implements Unbinder {
    public SetGesturePwdActivity target;

    /**
     * Held only so that unbind can detach its listener; btnConfirm in the activity is the same
     * view.
     */
    public View confirmButtonView;
    public View resetButtonView;
    public View forgetView;
    public View backView;

    @UiThread
    public SetGesturePwdActivity_ViewBinding(final SetGesturePwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and type-checks in one step; a missing id or a wrong type
        // stops binding with the quoted description.
        target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // The layout's locusview must be a LocusPwdView, since the activity registers its pattern
        // listener on it right after binding.
        target.locusview = Utils.findRequiredViewAsType(source, R.id.locusview, "field 'locusview'", LocusPwdView.class);
        // btn_confirm is both a field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_reset has no field in the activity and is used only to trigger onClick.
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
        resetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetGesturePwdActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so no callback that touches them may run
        // afterwards.
        target.topBarTitle = null;
        target.tvTip = null;
        target.locusview = null;
        target.btnConfirm = null;
        target.llOperation = null;
        target.tvForget = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
