/*
 * Handles SMS login for the number in the launch intent's "phone" extra. The countdown button asks
 * for a "login" code and starts a 60-second label countdown, and the reply's "data" is kept as
 * serverToken. The login button sends the entered code with that token for checking. A reply in
 * verification mode opens InputPinActivity and passes "userId" and "userUniqueId" on. requestType
 * decides which of the two ways onResult reads a reply.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.customview.ValidCodeButton;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSActivity extends BaseActivity implements MessageView {

    @Inject
    public LoginPresenter2 presenter;

    public Unbinder unbinder;

    public EditText codeInput;
    public ValidCodeButton validCodeButton;
    public String secretKey = "YOUR_SECRET_KEY";
    public String ivValue = "YOUR_IV";
    public int countdownSeconds = 60;
    public CountDownTimer countDownTimer;
    /**
     * Null until a code reply parses, and sent as is with the verification.
     */
    public String serverToken;


    /**
     * "1" for the code request, "2" for verification. onResult branches on it.
     */
    public String requestType = "1";
    //--------------------------------------


    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String resultMsg) {
        if ("2".equals(requestType)) {
            Intent intent = new Intent(NewSActivity.this, InputPinActivity.class);
            intent.putExtra("userId", getIntent().getStringExtra("userId"));
            intent.putExtra("userUniqueId", getIntent().getStringExtra("userUniqueId"));
            startActivity(intent);
        }else {
            // For the code request, "data" must be the token string. If parsing fails, serverToken
            // is left unchanged and the user is told of the failure.
            try {
                JSONObject obj = new JSONObject(resultMsg);
                serverToken = obj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("服务异常");
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public Context context;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        context = this;
        unbinder = ButterKnife.bind(this);
        component.injectNewSActivity(this);
        presenter.setView(this);

        codeInput = findViewById(R.id.code_input);
        validCodeButton = findViewById(R.id.countdown_btn);

        // This is the only place requestType becomes "1"; the code button leaves it unchanged.
        this.requestType = "1";
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the call so the reply, whenever it arrives, takes the verification
                // branch.
                NewSActivity.this.requestType = "2";
                presenter.verifySmsCode(getIntent().getStringExtra("phone"),codeInput.getText().toString(), serverToken, context);
            }
        });


        findViewById(R.id.countdown_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendSmsCode(getIntent().getStringExtra("phone"), "login",context);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The same 60000 ms countdown, in 1000 ms ticks, as on the PIN reset screen. Any
                // earlier timer is cancelled first, so one countdown owns the label.
                countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        validCodeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        validCodeButton.setText("点击重新获取");
                    }
                }.start();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        // Stops tick callbacks from writing to the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
