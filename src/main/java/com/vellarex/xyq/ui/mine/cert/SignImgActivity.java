/*
 * Shows a signature image passed in as encoded bytes under the "img" extra. The image is sized to
 * the full screen width at a 3:2 width-to-height ratio, and two controls both go back.
 */
package com.vellarex.xyq.ui.mine.cert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

public class SignImgActivity extends BaseActivity {

    @BindView(R.id.iv_signimg)
    public ImageView ivSignImg;

    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_img);
        unbinder = ButterKnife.bind(this);
        // The extra is required: when it is absent, img is null and img.length throws
        // NullPointerException. Bytes that BitmapFactory cannot decode give a null bitmap, which
        // leaves the view empty.
        byte[] img = getIntent().getByteArrayExtra("img");
        Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        ViewGroup.LayoutParams lp = ivSignImg.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the view keeps the size from the layout.
        if (windowManager != null) {
            // getRealMetrics includes the system bar areas, so the width is the full physical
            // display width.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            lp.width = dm.widthPixels;
            // Integer division happens before the multiply: a 1080-pixel width gives 1080 / 3 * 2
            // = 720, and 1000 gives 333 * 2 = 666.
            lp.height = lp.width / 3 * 2;
            ivSignImg.setLayoutParams(lp);
        }

        ivSignImg.setImageBitmap(bitmap);
    }



    /**
     * Both ids lead to the same back navigation.
     */
    @OnClick({R.id.iv_top_back, R.id.rl_sign_img_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
            case R.id.rl_sign_img_return:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
