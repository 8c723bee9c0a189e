/*
 * Collects a handwritten signature and uploads it. onCreate applies the SignConfig orientation and
 * pen settings to the StsSignView and wires four buttons; confirm runs upload, which refuses an
 * untouched pad, renders the drawing at the configured standard size, PNG-encodes it and hands the
 * Base64 text to LoginPresenter2 with the intent's ids. The presenter answers through MessageView:
 * onResult closes the screen, while onFailure leaves it open for another try. The presenter is
 * attached after injection in onCreate and detached in onDestroy.
 */
package com.vellarex.xyq.ui.company;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.data.repo.LoginPresenter2;
import app.inject.company.SignConfig;
import app.update.view.MessageView;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

/**
 * Signature pad. Confirm uploads the drawing as Base64 PNG for the "projectId" and "userId"
 * extras and finishes once the upload succeeds.
 */
public class StsSignatureActivityT extends BaseActivity implements MessageView {

    @Inject
    public LoginPresenter2 presenter;

    public StsSignView signView;
    public SignConfig signConfig = new SignConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SignConfig comes from the field initializer rather than injection, so it can be read
        // here before the layout is set and before injection.
        setRequestedOrientation(signConfig.getUserOrientation());
        setContentView(R.layout.activity_sts_signature);
        // Injection fills presenter, so this call must come before presenter.setView below.
        component.injectStsSignatureActivity(this);
        presenter.setView(this);

        signView = findViewById(R.id.sign_view);
        signView.setPaintStrokeWidth(signConfig.getPaintStrokeWidth());
        signView.setPaintColor(signConfig.getPaintColor());
        signView.setImgBackgroundColor(signConfig.getImgBackgroundColor());

        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_clear).setOnClickListener(v -> signView.clear());
        findViewById(R.id.btn_undo).setOnClickListener(v -> signView.undo());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> upload());
    }

    public final void upload() {
        // An untouched pad sends nothing; the toast prompts for a signature first.
        if (!signView.isModified()) {
            showToast("请先签名");
            return;
        }
        // The bitmap is exported at SignConfig's standard width and height rather than at the
        // view's own size.
        Bitmap bitmap = signView.exportBitmap(signConfig.getStandardWidth(),
                signConfig.getStandardHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 text on one line; the DEFAULT flag would insert a line break
        // every 76 characters.
        String data = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The extras are passed on as read; the presenter gets whatever the starting intent
        // carried under these keys.
        presenter.uploadImage(data, "png", getIntent().getStringExtra("projectId"),
                getIntent().getStringExtra("userId"), this);
    }

    /**
     * Failures: the presenter has already shown their toast.
     */
    @Override
    public void onFailure() {
    }

    /**
     * A reply with code 200: the signature is stored.
     */
    @Override
    public void onResult(String resultMsg) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the setView call in onCreate.
        presenter.detachView();
    }
}
