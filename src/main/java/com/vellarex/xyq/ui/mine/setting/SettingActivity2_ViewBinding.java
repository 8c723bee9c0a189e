/*
 * Wires SettingActivity2 to its layout. It fills versionName and sends clicks on the back view and
 * on the account, update, time and call rows to onItemClick through debounced listeners. Each
 * clicked view is kept so that unbind can detach its listener; unbind also clears versionName and
 * refuses a second call. rootLayout and tokenTimeText are not touched here, because the activity
 * finds them itself.
 */
package com.vellarex.xyq.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class SettingActivity2_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a second call throws.
     */
    public SettingActivity2 target;

    public View backView;
    public View accountRowView;
    public View updateRowView;
    public View timeRowView;
    public View callTelView;

    @UiThread
    public SettingActivity2_ViewBinding(final SettingActivity2 target, View source) {
        this.target = target;

        View view;
        // Fails at once with the quoted description if version_name is missing or is not a
        // TextView.
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onItemClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.row_account, "method 'onItemClick'");
        accountRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.row_update, "method 'onItemClick'");
        updateRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // A click on row_time sends the activity's timeList to the picker.
        view = Utils.findRequiredView(source, R.id.row_time, "method 'onItemClick'");
        timeRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_tel, "method 'onItemClick'");
        callTelView = view;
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
        SettingActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // versionName is the only activity field bound here, so it is the only one cleared.
        target.versionName = null;

        // Removes each listener before dropping the view.
        backView.setOnClickListener(null);
        backView = null;
        accountRowView.setOnClickListener(null);
        accountRowView = null;
        updateRowView.setOnClickListener(null);
        updateRowView = null;
        timeRowView.setOnClickListener(null);
        timeRowView = null;
        callTelView.setOnClickListener(null);
        callTelView = null;
    }
}
