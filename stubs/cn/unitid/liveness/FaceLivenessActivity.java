// Stand-in for the face-liveness SDK's camera screen: there is no camera here, so no check ever completes.
package cn.unitid.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.unitid.liveness.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    public static final String TAG = "FaceLivenessActivity";
    public View mImageLayout;
    public boolean mIsCompletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageLayout = new FrameLayout(this);
        setContentView(mImageLayout);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
            HashMap<String, ImageInfo> base64ImageCrop, HashMap<String, ImageInfo> base64ImageSrc,
            int currentLiveness) {
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }

    public void stopPreview() {
    }

    /** The first captured image, cropped ones first, as Base64; null when there is none. */
    public String getBestImage(HashMap<String, ImageInfo> crop, HashMap<String, ImageInfo> src) {
        for (ImageInfo info : crop.values()) return info.base64;
        for (ImageInfo info : src.values()) return info.base64;
        return null;
    }
}
