/*
 * Connects the back button in a QxDetailActivity's view tree to the activity's onClick through a
 * debouncing listener, and undoes that on unbind. The binding holds both the target and the button
 * until unbind clears them.
 */
package com.vellarex.xyq.ui.company;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class QxDetailActivity_ViewBinding implements Unbinder {

    public QxDetailActivity target;

    public View sourceView;

    @UiThread
    public QxDetailActivity_ViewBinding(final QxDetailActivity target, View source) {

        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");

        sourceView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        sourceView.setOnClickListener(null);

        sourceView = null;
    }
}
