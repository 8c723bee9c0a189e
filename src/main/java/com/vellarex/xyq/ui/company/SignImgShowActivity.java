/*
 * Fetches the current user's signature when the screen opens, and both the back and close buttons
 * just finish the screen. The request is keyed by the project id and user id stored in SpHelper.
 * onResult parses the reply, decodes its Base64 text into a bitmap and places it in the image view
 * on the UI thread.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.dialog.SpHelper;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a signature image taken from the reply to querySignImage.
 */
public class SignImgShowActivity extends BaseActivity implements MessageView {

    @Inject
    public LoginPresenter2 presenter;

    private Unbinder unbinder;
    private ImageView signImageView;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_show);
        context = this;
        unbinder = ButterKnife.bind(this);
        component.injectSignImgShowActivity(this);
        presenter.setView(this);
        signImageView = findViewById(R.id.iv_sign_pic);

        // Sent only after setView, because the reply comes back through this activity's onResult.
        presenter.querySignImage(SpHelper.getProjectId(this), SpHelper.getUserId(this), this);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     * Holds the Base64 text from the last reply; it stays empty until a reply is parsed.
     */
    private String imageData = "";

    @Override
    public void onFailure() {
        // On failure, the activity's own intent gets an empty signImg extra, and the image view is
        // left as it is.
        getIntent().putExtra("signImg", "");
    }

    @Override
    public void onResult(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            JSONObject data = jsonObject.getJSONObject("data");
            imageData = data.getString("imageData");
            // Malformed text throws IllegalArgumentException, which this
            // catch does not cover. Bytes that are not an image give a null bitmap and an empty
            // view.
            byte[] bytes = Base64.decode(imageData, Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // runOnUiThread lets onResult run on any thread while the view is only touched on the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signImageView.setImageBitmap(bitmap);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            showToast("服务异常");
        }
    }
}
