/*
 * Confirms a scanned sign-in request. The four values from the launching Intent are kept in
 * fields. A tap on the sign button sends them, with a PIN, to the QR-code result URL, and the PIN
 * setting read from SpHelper decides whether the PIN is typed in first. The server's reply is
 * shown as a toast, and any reply that parses with a code and msg closes the screen. A reply that
 * does not parse, or a network error, leaves the screen open so the user can tap again.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.dialog.SpHelper;
import app.dialog.ToastUtils;
import app.inject.company.TextInputDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanSignActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate.
     */
    public Context context;

    /**
     * These four are read once in onCreate from the Intent extras of the same names. A missing
     * extra leaves its field null, and that null is still put into the request map.
     */
    public String authResult;
    public String transactionId;
    public String projectId;
    public String userUniqueId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign);
        context=this;
        authResult=getIntent().getStringExtra("authResult");
        transactionId=getIntent().getStringExtra("transactionId");
        projectId=getIntent().getStringExtra("projectId");
        userUniqueId=getIntent().getStringExtra("userUniqueId");

        findViewById(R.id.sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PIN type "0" signs without a PIN, otherwise the PIN is asked for first
                if(SpHelper.getPinWhenQrCode(ScanSignActivity.this).equals("0")){
                    // No PIN is asked for here, so an empty string is sent as the pin value.
                    submitSign(authResult,transactionId,projectId,userUniqueId,"",ScanSignActivity.this);
                }else{
                    // The request goes out only when onInput is called, and the dialog is
                    // dismissed before it is sent.
                    TextInputDialog dialog=new TextInputDialog(ScanSignActivity.this);
                    dialog.setListener(new TextInputDialog.OnInputListener() {
                        @Override
                        public void onInput(String data) {
                            dialog.dismiss();
                            submitSign(authResult,transactionId,projectId,userUniqueId,data,ScanSignActivity.this);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds the form map from its arguments, not from the fields, so the caller decides the
     * values. The context is used to build the URL and for every toast in the callbacks, while
     * finish() always closes this activity.
     */
    public void submitSign(String authResult,String transactionId,String projectId,String userUniqueId,String pin,Context context){
        HashMap<String, String> param=new HashMap<>();
        param.put("authResult",authResult);
        param.put("transactionId",transactionId);
        param.put("projectId",projectId);
        param.put("userUniqueId",userUniqueId);
        param.put("pin",pin);
        ApiClient.getInstance().request(param, ApiUrls.getLoginQrCodeSetResultPinUrl(context), new ApiCallback() {
            @Override
            public void onNetworkDisabled() {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object=new JSONObject(res);
                    int code=object.getInt("code");
                    String msg=object.getString("msg");
                    // The server's msg is shown before the code is checked, so every outcome shows
                    // the server's own text.
                    ToastUtils.showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
                    // Every code ends in finish(), whether it is 200, 403, 411 or any other. The
                    // branches differ in nothing else.
                    if(code==200){
                        finish();
                    }else if(code==403){
                        finish();
                    }else if(code==411){
                        finish();
                    }else{
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply without valid JSON, or without "code" or "msg", is told as a service
                    // error and leaves the screen open.
                    e.printStackTrace();
                    ToastUtils.showToastWithDuration(context, "服务异常", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {
                // The screen stays open, so the user can tap sign again once the network is back.
                ToastUtils.showToastWithDuration(context, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

}
