/*
 * Home screen fragment that shows the user's real name and project from SpHelper and a seven-item
 * menu grid, where each grid position opens a screen or calls a presenter. It acts as the view for
 * two injected presenters: onResult handles a JSON reply about the stored signature image, and
 * onAuthStatus handles identity status. The face flow runs through onActivityResult: a request 3
 * result stores bestImage and queries status with typeApply; status "0" opens FaceActivity with
 * request 4, whose name and ID are then submitted together with the stored bestImage using
 * typeLoan. Bindings and presenter views are set up in onCreateView and released in onDestroy.
 */
package com.vellarex.xyq.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseFragment;
import com.vellarex.xyq.ui.company.SignImgShowActivity;
import com.vellarex.xyq.ui.company.StsSignatureActivityT;
import com.vellarex.xyq.ui.company.YSHActivity;
import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;

import app.adapter.IconListAdapter;
import app.data.repo.IdentityPresenter;
import app.data.repo.LoginPresenter2;
import app.update.view.MapResultView;
import app.update.view.MessageView;
import app.dialog.SpHelper;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, MapResultView, MessageView {
    @BindView(R.id.home_grid)
    public GridView gridView;

    @Inject
    public LoginPresenter2 signPresenter;
    @Inject
    public IdentityPresenter faceManager;
    public TextView name;
    public TextView project;

    /**
     * ButterKnife handle from onCreateView, released in onDestroy.
     */
    public Unbinder binding;
    /**
     * Compared with the type given to onAuthStatus; queryAuthStatus is passed typeApply and
     * submitIdentity typeLoan.
     */
    public final int typeSignature = 1;
    public final int typeFace = 2;
    public final int typeCert = 3;
    public final int typeAuthorize = 4;
    public final int typeApply = 5;
    public final int typeLoan = 6;

    /**
     * Parallel to menuIcons: index i gives the title and icon of grid position i, and onItemClick
     * acts by that same position, so reordering one array means reordering the other and the
     * branches in onItemClick.
     */
    public int[] menuTitles = new int[]{
            R.string.home_menu_sign,
            R.string.home_menu_sign_img,
            R.string.home_menu_cert,
            R.string.home_menu_sign_log,
            R.string.home_menu_scan,
            R.string.home_menu_apply,
            R.string.home_menu_auth
    };

    public int[] menuIcons = new int[]{
            R.drawable.home_sign,
            R.drawable.home_sign_img,
            R.drawable.home_cert,
            R.drawable.home_sign_log,
            R.drawable.home_scan_sign,
            R.drawable.home_apply,
            R.drawable.home_auth
    };
    /**
     * Set only by a request 3 result and reused by the request 4 submission, so it stays null
     * until a request 3 result has arrived.
     */
    public String bestImage;
    public String imageData = "";

    /**
     * Lets the injector construct the fragment; the injected fields are filled separately in
     * onCreateView.
     */
    @Inject
    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout parameters from XML are not applied; the view is
        // attached by the fragment manager afterwards.
        View root = inflater.inflate(R.layout.fragment_home, null);
        // Injection must run before setView, since faceManager and signPresenter are injected
        // fields.
        component.injectHomeFragment(this);
        faceManager.setView(this);
        // Must run before gridView is used below, since gridView is a bound field.
        binding = ButterKnife.bind(this,root);
        signPresenter.setView(this);
        name = root.findViewById(R.id.home_user_name);
        name.setText(SpHelper.getRealName(getActivity()));
        ArrayList<String> extras = new ArrayList<>();
        extras.add("查看证书信息");
        extras.add("采集签名图片");
        extras.add("延期证书");
        project = root.findViewById(R.id.home_project_name);
        project.setText(SpHelper.getProjectName(getContext()));
        // Does the same as grid position 4.
        root.findViewById(R.id.home_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
            }
        });
        gridView.setAdapter(new IconListAdapter(menuTitles, menuIcons, extras));
        gridView.setOnItemClickListener(this);
        return root;
    }
    /**
     * Failures from the presenters are ignored here; no message is shown.
     */
    @Override
    public void onFailed(int code) {
    }
    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String resultMsg) {
        // Expects a reply shaped like {"data":{"imageData":...}}; if data or imageData is missing,
        // JSONException is printed and no screen opens.
        try {
            JSONObject obj = new JSONObject(resultMsg);
            JSONObject data = obj.getJSONObject("data");
            imageData = data.getString("imageData");
            // show the stored signature image if one exists, else open the signature pad
            if (!"".equals(imageData)&&imageData!=null) {
                // getIntent() returns the host activity's own launching intent, so setClass and
                // putExtra change that object and its earlier extras go along to the new screen.
                Intent intent = getActivity().getIntent();
                intent.setClass(getActivity(), SignImgShowActivity.class);
                intent.putExtra("projectId", SpHelper.getProjectId(getContext()));
                intent.putExtra("userUniqueId", SpHelper.getUserUniqueId(getContext()));
                intent.putExtra("userId",SpHelper.getUserId(getContext()));
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StsSignatureActivityT.class);
                intent.putExtra("projectId",SpHelper.getProjectId(getContext()));
                intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getContext()));
                intent.putExtra("userId",SpHelper.getUserId(getContext()));
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthStatus(int type, Map<String, String> params) {
        String status = params.get("status");
        // Only the typeApply query with status "0" continues, opening FaceActivity with request
        // code 4; for example type 5 with status "1", or any type 6 reply, does nothing.
        if (type == typeApply && "0".equals(status)) {
            startActivityForResult(new Intent(getContext(), FaceActivity.class), 4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds views first, then detaches both presenters so no later reply reaches this
        // fragment.
        binding.unbind();
        faceManager.detachView();
        signPresenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request codes 1 and 2 are accepted with no action.
            switch (requestCode) {
                case 1:
                case 2:
                    break;
                case 3:
                    // Kept in the field because the later request 4 result needs the same image.
                    bestImage = data.getStringExtra("bestImage");
                    faceManager.queryAuthStatus(typeApply, getActivity(), bestImage);//上传最佳
                    break;
                case 4:
                    String idCardName = data.getStringExtra("idCardName");
                    String idCardNum = data.getStringExtra("idCardNum");
                    faceManager.submitIdentity(typeLoan, getActivity(), bestImage, idCardName, idCardNum);//上传实名
                    break;
            }
        } else if (resultCode == 7 || resultCode == 8) {
            // result codes 7 and 8 are ignored
        } else {
            // Of the non-OK results, only request 3 shows the returned resultMsg; other codes are
            // dropped.
            if (requestCode == 3) {
                String msg = data.getStringExtra("resultMsg");
                showMessage(msg);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches follow the order of menuTitles: 0 signature pad, 1 stored signature check, 2
        // certificate info, 3 sign log, 4 scan, 5 applications, 6 authorizations.
        if (position == 0){//签名图片
            Intent intent = new Intent();
            intent.setClass(getActivity(), StsSignatureActivityT.class);
            intent.putExtra("projectId",SpHelper.getProjectId(getContext()));
            intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getContext()));
            intent.putExtra("userId",SpHelper.getUserId(getContext()));
            startActivity(intent);
        }else if (position == 1){
            // This position opens nothing itself; the reply is handled by onResult, which picks
            // the viewer or the signature pad.
            signPresenter.querySignImage(SpHelper.getProjectId(getActivity()),
                SpHelper.getUserId(getActivity()),getActivity());
        }
        else if (position == 2) {
            // Extras and the type set by earlier menu taps stay on this reused intent, so this
            // launch may carry a type from a previous YSHActivity launch.
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), CertInfoActivity.class);
            intent.putExtra("projectId",SpHelper.getProjectId(getContext()));
            intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getContext()));
            startActivity(intent);
        } else if (position == 3){
            // Waits 200 ms on a new background thread before starting YSHActivity from that
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                        // The user may have left the screen during the pause: then nothing opens.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        Intent intent = activity.getIntent();
                        intent.setClass(activity, YSHActivity.class);
                        // Type "0" makes YSHActivity show RuKuFragment.
                        intent.setType("0");
                        intent.putExtra("projectId",SpHelper.getProjectId(activity));
                        intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(activity));
                        activity.startActivity(intent);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (position == 4) {
            // Same action as the home_scan button.
            checkCameraPermission();
        } else if (position == 5) {
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), YSHActivity.class);
            intent.putExtra("projectId",SpHelper.getProjectId(getContext()));
            intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getContext()));
            // Type "1" makes YSHActivity show SqSFragment titled "我的申请".
            intent.setType("1");
            startActivity(intent);
        }else if (position == 6){
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), YSHActivity.class);
            intent.putExtra("projectId",SpHelper.getProjectId(getContext()));
            // Type "2" falls to YSHActivity's last branch, SqQFragment titled "我的授权".
            intent.setType("2");
            intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getContext()));
            startActivity(intent);
        }
    }



}
