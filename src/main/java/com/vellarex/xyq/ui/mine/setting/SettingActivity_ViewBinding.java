/*
 * Connects SettingActivity to its layout. The constructor stores the version TextView in
 * target.versionName and looks up five clickable views, each routed through a
 * DebouncingOnClickListener to the same onItemClick, which must tell them apart by the clicked
 * view. Each clickable view is kept in a field so unbind can remove its listener. unbind then
 * clears those fields and the target's field, and a second call throws.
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

/**
 * Binds versionName and sends the five click targets to onItemClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View backView;
    public View accountRowView;
    public View updateRowView;
    public View timeRowView;
    public View callTelView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source, naming the quoted field
        // in the message.
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onItemClick'");
        backView = view;
        // Debouncing drops a second click that arrives before the main looper re-enables clicks,
        // so a fast double tap runs onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so the shared onItemClick can switch on its id.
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
        SettingActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity no longer holds the bound TextView.
        target.versionName = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // points back at the target.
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
