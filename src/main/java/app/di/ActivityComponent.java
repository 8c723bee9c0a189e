/*
 * Dagger component built from ActivityModule that declares one member-injection entry point for
 * each screen that receives dependencies: nineteen activities in all. The caller passes an already
 * created activity and the implementation fills its injected fields, each time with new presenter
 * instances. DaggerActivityComponent implements it. Fragments are not listed here; they are
 * injected only inside MainActivity's injection.
 */
package app.di;

import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.FgPinActivity;
import com.vellarex.xyq.ui.company.InputPinActivity;
import com.vellarex.xyq.ui.company.NewSActivity;
import com.vellarex.xyq.ui.company.SelectCompanyActivity;
import com.vellarex.xyq.ui.company.SelectTimeActivity;
import com.vellarex.xyq.ui.company.SelectTokenTimeActivity;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.company.SfzOcrActivity;
import com.vellarex.xyq.ui.company.SignImgShowActivity;
import com.vellarex.xyq.ui.company.StsSignatureActivityT;
import com.vellarex.xyq.ui.company.UpdatePinActivity;
import com.vellarex.xyq.ui.launch.LaunchActivity;
import com.vellarex.xyq.ui.launch.ResetGestureActivity;
import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;
import com.vellarex.xyq.ui.mine.setting.SettingActivity;
import com.vellarex.xyq.ui.mine.setting.SettingActivity2;
import com.vellarex.xyq.ui.mine.user.RevisePhoneActivity;
import com.vellarex.xyq.ui.mine.user.UserInfoActivity;

import dagger.Component;

@Component(modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * The activity receives a new LoginPresenter, not LoginPresenter2.
     */
    void injectRevisePhoneActivity(RevisePhoneActivity revisePhoneActivity);

    void injectSelectTimeActivity(SelectTimeActivity selectTimeActivity);

    void injectLaunchActivity(LaunchActivity launchActivity);

    /**
     * The type is named SerchPersonActivity, but its fields are filled by
     * SearchPersonActivityMembersInjector.
     */
    void injectSerchPersonActivity(SerchPersonActivity serchPersonActivity);

    void injectSfzOcrActivity(SfzOcrActivity sfzOcrActivity);

    void injectSettingActivity2(SettingActivity2 settingActivity2);

    void injectResetGestureActivity(ResetGestureActivity resetGestureActivity);

    /**
     * The parameter type is StsSignatureActivityT even though the method name has no trailing T.
     */
    void injectStsSignatureActivity(StsSignatureActivityT stsSignatureActivity);

    void injectUpdatePinActivity(UpdatePinActivity updatePinActivity);

    void injectCertInfoActivity(CertInfoActivity certInfoActivity);

    void injectFgPinActivity(FgPinActivity fgPinActivity);

    void injectSelectTokenTimeActivity(SelectTokenTimeActivity selectTokenTimeActivity);

    /**
     * SettingActivity and LaunchActivity are the two screens that receive an UpdatePresenter.
     */
    void injectSettingActivity(SettingActivity settingActivity);

    void injectInputPinActivity(InputPinActivity inputPinActivity);

    /**
     * The activity receives a HomePresenter.
     */
    void injectUserInfoActivity(UserInfoActivity userInfoActivity);

    void injectNewSActivity(NewSActivity newSActivity);

    void injectSignImgShowActivity(SignImgShowActivity signImgShowActivity);

    void injectSelectCompanyActivity(SelectCompanyActivity selectCompanyActivity);

    /**
     * Besides its presenters, MainActivity also receives newly built HomeFragment, MineFragment
     * and ShouQFragment instances.
     */
    void injectMainActivity(MainActivity mainActivity);

}
