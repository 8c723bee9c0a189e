/*
 * Shows a picture passed as the byte-array extra "pdfFile": the bytes are decoded into a Bitmap
 * and set on the bound image view. The ButterKnife binding made in onCreate is released in
 * onDestroy.
 */
package com.vellarex.xyq.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

public class PdfImgShowActivity extends BaseActivity {

    @BindView(R.id.iv_pdf)
    public ImageView ivPdf;
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_img_show);
        unbinder = ButterKnife.bind(this);

        byte[] pdfBytes = getIntent().getByteArrayExtra("pdfFile");
        // The bytes must be an encoded image BitmapFactory can read; otherwise decodeByteArray
        // returns null and the view shows nothing.
        Bitmap bitmap = BitmapFactory.decodeByteArray(pdfBytes, 0, pdfBytes.length);
        ivPdf.setImageBitmap(bitmap);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
