/*
 * A fragment for the scan tab. It inflates its layout and sends taps on the scan button to
 * checkCameraPermission, which it inherits from BaseFragment. The @Inject constructor lets the
 * dependency graph create the fragment itself.
 */
package com.vellarex.xyq.ui.mine.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseFragment;

import app.data.repo.LoginPresenter2;

import javax.inject.Inject;

/**
 * The scan tab: its button starts the QR scan, asking for the camera first when needed.
 */
public class ShouQFragment extends BaseFragment {

    @Inject
    public LoginPresenter2 presenter;

    @Inject
    public ShouQFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_shouq, container, false);
        root.findViewById(R.id.btn_scan).setOnClickListener(v -> checkCameraPermission());
        return root;
    }
}
