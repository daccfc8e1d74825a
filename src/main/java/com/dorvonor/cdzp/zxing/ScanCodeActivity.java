package com.dorvonor.cdzp.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.PermissionUtil;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.zxing.activity.CaptureActivity;
import com.dorvonor.ezp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class ScanCodeActivity extends CaptureActivity {
    public static final String TAG = ScanCodeActivity.class.getName();
    /**
     * The caller receives the outcome through onActivityResult with reqCode.
     */
    public static void startActivityForResult(Activity context, int reqCode){
        Intent intent = new Intent(context, ScanCodeActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermission();
    }

    private void initPermission(){
        HiPermission.create(this)
                .title("亲爱的上帝")
                .msg("为了保卫世界的和平，开启这些权限吧！\n你我一起拯救世界")
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))//图标着色
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimFade)
                .checkSinglePermission(Manifest.permission.CAMERA,new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.d(TAG, "onClose");
                        // Closing the permission prompt ends the scan only if the camera
                        // permission still isn't granted.
                        if(!PermissionUtil.checkCameraPermission(ScanCodeActivity.this)) {
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG,"onFinish");
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.d(TAG,"onDeny");
                        finish();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.d(TAG,"onGuarantee");
                    }
                });
    }

    /**
     * 处理扫码后的结果
     * @param result 结果信息
     */
    @Override
    public void handleDecodeCallback(String result) {
        String codeInfo = result.toString().replace("func://", "");
        IsSisn(codeInfo);
    }

    /**
     * 提交讲座签到的扫码信息
     */
    private void IsSisn(String data){
        // Scan time is sent as 14 digits: year, month, day, hour, minute and second, with no
        // separators.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        OkGo.<BaseData>post(Url.QRCODE)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("funcTypeId", "qrCode")
                .params("funcFlow", "lectureSignin")
                .params("codeInfo", data)
                .params("scanTime",df.format(new Date()) )
                .tag(this)
                .execute(new DialogJsonCallback<BaseData>(this) {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        Toast.makeText(ScanCodeActivity.this, "扫码成功", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseData> response) {
                        super.onError(response);
                        Throwable e = response.getException();
                        // An IllegalStateException's own message is shown to the user; any other
                        // failure shows the generic failure text.
                        if(e instanceof IllegalStateException){
                            Toast.makeText(ScanCodeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(ScanCodeActivity.this, "扫码失败", Toast.LENGTH_LONG).show();
                        }
                        // Both outcomes close the screen, so each launch submits at most one scan.
                        finish();
                    }
                });
    }

}
