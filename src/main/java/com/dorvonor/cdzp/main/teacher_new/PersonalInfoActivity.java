/*
 * Shows the signed-in user's account code, name and sex, and offers three actions: switching role,
 * logging out and opening the about screen. Name and sex come from the user entity held by app,
 * while the account code comes from the "USER" shared preferences. The role switch rewrites the
 * role id to "Head" both in memory and through SPUtil, then opens LoginActivity. Logout calls
 * app.exitLogin, clears the tag and also opens LoginActivity. Both of these actions ask for
 * confirmation in an AlertDialog first.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.cdzp.main.student.AboutActivity;
import com.dorvonor.cdzp.main.student.LoginActivity;
import com.dorvonor.ezp.R;

public class PersonalInfoActivity extends BaseActivity {

    private ImageView vReturn;
    private TextView vTitle;
    private TextView vloginName;
    private TextView vName;
    private TextView vSex;
    private RelativeLayout vAbout;
    private Button vExit;
    private TextView vRoleChanage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initView();
    }

    private void initView() {
        // Used only to read "userCode"; if that key is absent, the account field shows "0".
        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);

        vTitle = (TextView) findViewById(R.id.title);
        vTitle.setText("个人信息");

        //账号信息
        vloginName = (TextView) findViewById(R.id.loginname_tv);
        //姓名
        vName = (TextView) findViewById(R.id.name_tv);
        //性别
        vSex = (TextView) findViewById(R.id.sex_tv);
        //关于
        vAbout = (RelativeLayout) findViewById(R.id.about_group);
        //退出
        vExit = (Button) findViewById(R.id.btn_exit);
        //角色切换
        vRoleChanage = (TextView) findViewById(R.id.roleid);
        // The role-switch entry is visible only when app.getTwoRoles() is true. Otherwise it is
        // GONE, so its click listener cannot fire.
        if (app.getTwoRoles()) {
            vRoleChanage.setVisibility(View.VISIBLE);
        } else {
            vRoleChanage.setVisibility(View.GONE);
        }
        vRoleChanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PersonalInfoActivity.this)
                        .setTitle("提示")
                        .setMessage("是否切换到科主任端？")
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The new role is written to the in-memory entity and
                                        // through SPUtil so both hold "Head". LoginActivity is
                                        // started before app.detroyActivity() is called.
                                        UserInfoEntity userInfo = app.getUserInfoEntity();
                                        userInfo.setRoleId("Head");
                                        app.setUserInfoEntity(userInfo);
                                        SPUtil.putRoleId("Head");
                                        Intent i = new Intent(PersonalInfoActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        app.detroyActivity();
                                    }

                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消是，不做任何事情
                        dialog.dismiss();
                    }


                }).show();
            }
        });

        // These values are set once, when the screen is created, and are not refreshed if the user
        // entity or preferences change while it is open.
        vName.setText(app.getUserInfoEntity().getUserName());
        vloginName.setText(sp.getString("userCode", "0"));
        vSex.setText(app.getUserInfoEntity().getUserSex());

        vExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(PersonalInfoActivity.this)
                        .setTitle("系统提示")
                        .setMessage("确定要注销吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // LoginActivity is started before the session is cleared
                                        // with exitLogin and setTag(""). Calling finish removes
                                        // this screen so that going back does not return to it.
                                        Intent intent = new Intent(PersonalInfoActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        app.exitLogin();
                                        app.setTag("");
                                        finish();

                                    }

                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后的操作
                        dialog.dismiss();
                    }


                }).show();


            }
        });

        // The about screen opens on top of this one without finishing it, so going back returns
        // here.
        vAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalInfoActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

    }

}
