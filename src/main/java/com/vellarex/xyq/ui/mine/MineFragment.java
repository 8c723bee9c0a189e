/*
 * Builds the user's profile page. The header shows the stored name, organization and masked phone,
 * below it is a four-row menu, and a footer line holds two tappable agreement links. onCreateView
 * binds the views, registers with EventBus, fills the header from SpHelper and calls initView,
 * which refills the menu list and rebuilds the footer. onLogin calls initView again when an
 * enabled ToggleFlags event arrives. onItemClick routes menu taps by row position. pendingAction
 * is shared between onActivityResult and onLogin, and onDestroy undoes both the view binding and
 * the EventBus registration made in onCreateView.
 */
package com.vellarex.xyq.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseFragment;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.company.SignImgShowActivity;
import com.vellarex.xyq.ui.company.StsSignatureActivityT;
import com.vellarex.xyq.ui.company.UserAgreementActivity;
import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;
import com.vellarex.xyq.ui.mine.setting.SettingActivity2;
import com.vellarex.xyq.ui.mine.user.UserInfoActivity;

import app.adapter.IconTextAdapter;
import app.model.ToggleFlags;
import app.net.ApiUrls;
import app.dialog.SpHelper;
import app.inject.company.SimpleConfirmDialog;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_mine_menu)
    public ListView listView;
    @BindView(R.id.tv_mine_username)
    public TextView tvUserName;

    /**
     * Not annotated, so the binder leaves it alone; onCreateView looks it up by id after binding.
     */
    public TextView tvOrgName;

    @BindView(R.id.tv_mine_userphone)
    public TextView tvUserPhone;
    @BindView(R.id.tv_mine_login)
    public TextView tvLoginRegister;

    @BindView(R.id.tv_mine_use_agreement)
    public TextView tvUseAgreement;

    /**
     * Four entries, one per menu row, in the same order as menuIconIds; both arrays go to
     * IconTextAdapter together with menuItems.
     */
    public int[] menuTitleIds = {R.string.mine_menu_cert, R.string.mine_menu_sign, R.string.mine_menu_user, R.string.mine_menu_setting};

    public int[] menuIconIds = {R.drawable.mine_cert, R.drawable.mine_sign, R.drawable.mine_userinfo, R.drawable.mine_setting};

    /**
     * Created in onCreateView before initView runs, because initView calls clear on it first.
     */
    public ArrayList<String> menuItems;

    public IconTextAdapter adapter;
    public boolean started;

    //-1:无 1:签名 2: 证书
    public int pendingAction;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroy calls unbind on it.
     */
    public Unbinder unbinder;

    /**
     * Fixed at 1 by the injectable constructor; no other value is assigned in this class.
     */
    public final int fragmentType;

    @Inject
    public MineFragment() {
        this.fragmentType = 1;
    }

    /**
     * Clears and re-adds the menu labels, so a second call (as onLogin makes) replaces the rows
     * rather than appending duplicates, then rebuilds the agreement footer.
     */
    public final void initView() {
        menuItems.clear();
        menuItems.add("查看证书信息");

            menuItems.add("查看签名信息");



        menuItems.add("BaseUtil.getChineseGrade(getUserInfo().grade)认证");
        menuItems.add("点击切换单位");


        adapter.notifyDataSetChanged();

        // 设置协议以及隐私政策点击
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        // The text is 11 characters: 服务协议 occupies 0 to 4, the separator " | " 4 to 7, and 隐私政策 7
        // to 11; the span bounds below depend on these offsets, so changing the wording means
        // changing them too.
        spannableStr.append("服务协议 | 隐私政策");
        // Resolved once and captured by both spans, so the two links share the primary color.
        int lightBlueColor = getResources().getColor(R.color.colorPrimary, getActivity().getTheme());

        // 设置被点击后的点击事件
        ClickableSpan fw = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the agreement viewer with a title and the URL from ApiUrls; the privacy
                // span below does the same with its own title and URL.
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.putExtra("title", "服务协议");
                intent.putExtra("url", ApiUrls.getUserAgreementUrl(getActivity()));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置字体颜色
                ds.setColor(lightBlueColor);
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at offset 4 would join this span, while
        // text inserted at 0 would not.
        spannableStr.setSpan(fw, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置被点击后的点击事件
        ClickableSpan yszc = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ApiUrls.getPrivacyStatementUrl(getActivity()));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置字体颜色
                ds.setColor(lightBlueColor);
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        // Covers indices 7 to 11, the last four characters, so the separator stays unclickable.
        spannableStr.setSpan(yszc, 7, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvUseAgreement.setText(spannableStr);
        // 必须设置，不然，点击事件无效
        tvUseAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick({R.id.rl_mine_info})
    public void onClick(View view) {
        // Any click on the header row opens the user info screen; the view argument is not
        // inspected.
        startActivity(new Intent(getActivity(), UserInfoActivity.class));
    }
    /**
     * Nothing happens until the user confirms in the dialog; the confirmed content string is not
     * used.
     */
    public void showSearchPersonDialog(){


        SimpleConfirmDialog dialog = new SimpleConfirmDialog(getActivity());
        dialog.setListener(new SimpleConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                dialog.dismiss();
                // The flag is written and App.finishAll is called before the search screen starts;
                // the project id and name sent along come from SpHelper, not from the host
                // activity's intent.
                SpHelper.setLaunchFlag(getActivity(),"1");
                App.getInstance().finishAll();
                Intent intent = new Intent();
                intent.setClass(getActivity(), SerchPersonActivity.class);


                intent.putExtra("projectId", SpHelper.getProjectId(getActivity()));
                intent.putExtra("projectName", SpHelper.getProjectName(getActivity()));
                startActivity(intent);

            }
        });
        dialog.show();
    }




    /**
     *签名
     */
    public final void onPendingSignFlow() {
    }

    /**
     *证书
     */
    public final void onPendingCertFlow() {
    }


    /**
     * Only request code 1 with RESULT_OK resumes a pending action: 1 runs onPendingSignFlow, 2
     * runs onPendingCertFlow. Any other result code resets pendingAction to -1, while an OK result
     * with another request code leaves it unchanged. The field starts at 0, which matches neither
     * branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                //是否有登陆结果发回
                if (pendingAction == 1)
                    onPendingSignFlow();
                else if (pendingAction == 2)
                    onPendingCertFlow();
            }

        } else {
            pendingAction = -1;
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied and the
        // view is not attached here.
        View v =  inflater.inflate(R.layout.fragment_mine, null);
        this.unbinder = ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroy; onLogin only receives events between the
        // two.
        EventBus.getDefault().register(this);
        this.menuItems = new ArrayList<>();
        this.adapter = new IconTextAdapter(this.menuTitleIds, this.menuIconIds, this.menuItems);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.tvUserName.setText(SpHelper.getUserName(this.getActivity()));
        this.tvOrgName = v.findViewById(R.id.tv_mine_orgname);
        // The masking below calls length on the phone string, so SpHelper must return a non-null
        // value.
        String userPhoneNumberStr=SpHelper.getUserPhone(getActivity());
        String orgName=SpHelper.getOrgName(getActivity());
        // Keeps the first length-7 characters and everything from index 8 on. For example,
        // 13812345678 becomes 1381****678. A phone shorter than 8 characters (none stored) is
        // shown as it is.
        this.tvUserPhone.setText(userPhoneNumberStr.length() < 8 ? userPhoneNumberStr : userPhoneNumberStr.substring(0, userPhoneNumberStr.length() - 7) + "****" + userPhoneNumberStr.substring(8, userPhoneNumberStr.length()));
        this.tvOrgName.setText(orgName);

        this.initView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so nothing after this point should touch them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);  //解除绑定
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the rows added in initView: 0 certificate info, 1
        // signature, 2 organization switch dialog, 3 settings; any other position does nothing.
        if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CertInfoActivity.class);

            // The certificate screen gets projectId and userUniqueId copied from the host
            // activity's own launch intent.
            intent.putExtra("projectId", getActivity().getIntent().getStringExtra("projectId"));
            intent.putExtra("userUniqueId",getActivity().getIntent().getStringExtra("userUniqueId") );
            startActivity(intent);

        } else if (position == 1) {


            getActivity().getIntent().getStringExtra("signImg");
            // An empty signImg extra sends the user to the signing screen. Any other value,
            // including a missing extra (null), shows the existing signature image instead.
            if("".equals(getActivity().getIntent().getStringExtra("signImg"))){
                Intent intent = new Intent();
                intent.setClass(getActivity(), StsSignatureActivityT.class);


                intent.putExtra("projectId", SpHelper.getProjectId(getActivity()));
                intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getActivity()) );

                intent.putExtra("userId",SpHelper.getUserId(getActivity()) );
                startActivity(intent);
            }else{
                // Reuses the host activity's launch Intent rather than a new one, so all its
                // extras, including signImg, are carried along; setClass and the putExtra calls
                // change that Intent object itself.
                Intent intent = getActivity().getIntent();
                intent.setClass(getActivity(), SignImgShowActivity.class);

                intent.putExtra("projectId", SpHelper.getProjectId(getActivity()));
                intent.putExtra("userUniqueId",SpHelper.getUserUniqueId(getActivity()) );
                intent.putExtra("userId",SpHelper.getUserId(getActivity()) );
                startActivity(intent);
            }
        }else if(position==2){
            showSearchPersonDialog();
        }
        else if(position==3){
            startActivity(new Intent(getContext(), SettingActivity2.class));

        }
    }

    /**
     * Runs on the main thread because initView touches views. visible clears any pending action
     * and enabled rebuilds the menu and footer; one event can trigger both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(ToggleFlags event) {
        if (event.visible)
            pendingAction = -1;
        if (event.enabled) {
            initView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }
}
