/*
 * Application object that configures networking, image loading, the X5 web view and the image
 * picker at startup, and holds per-process user state. onCreate sets AQuery limits, publishes the
 * instance through getInstance, reloads saved credentials from the "USER" preferences file, then
 * builds one OkHttpClient that OkGo reuses. The user entity lives only in those preferences as
 * JSON, so its getters re-read and re-parse it on each call. Activities registered through
 * addActivity are finished together by cancell, exitLogin, detroyActivity and exit.
 */
package com.dorvonor.cdzp.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.google.gson.Gson;
import com.brinelio.android.base.BaseApplication;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App<T> extends BaseApplication {
    public static String TOKEN = "token";
    public static String APPNAME = "app";
    private Double Latitude;
    private Double Longitude;
    private String Tag;
    private String address;
    private String deptName;
    private String isInBySelfFlag;
    private String manualRotationFlag;
    private OkHttpClient okHttpClient;
    private UserInfoEntity userInfoEntity;
    private String uuid;
    /**
     * Sent as the token header by createImageHead and createHead; starts as an empty string.
     */
    private String token = "";
    private final String TAG = getClass().getName();
    private String userName = "";
    private String passWord = "";
    private Boolean TwoRoles = false;
    /**
     * Holds activities in the order they were registered, which is also the order they are
     * finished.
     */
    private List<Activity> activityList = new LinkedList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so secondary dex files are loaded before
        // onCreate.
        MultiDex.install(this);
    }

    public App() {
        Log.d(this.TAG, "App()");
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Reads the saved user entity rather than the field set by setIsInBySelfFlag, so
     * setUserInfoEntity must have run first; with nothing saved the entity is null.
     */
    public String getIsInBySelfFlag() {
        return getInfoFomSP().getIsInBySelfFlag();
    }

    public void setIsInBySelfFlag(String isInBySelfFlag) {
        this.isInBySelfFlag = isInBySelfFlag;
    }

    public Boolean getTwoRoles() {
        return this.TwoRoles;
    }

    public void setTwoRoles(Boolean twoRoles) {
        this.TwoRoles = twoRoles;
    }

    /**
     * Reads the saved user entity, like getIsInBySelfFlag, and has the same precondition.
     */
    public String getManualRotationFlag() {
        return getInfoFomSP().getManualRotationFlag();
    }

    public void setManualRotationFlag(String manualRotationFlag) {
        this.manualRotationFlag = manualRotationFlag;
    }

    public String getTag() {
        return this.Tag;
    }

    public void setTag(String tag) {
        this.Tag = tag;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Parses a new object on every call; edits to the returned object are kept only if it is
     * passed back to setUserInfoEntity.
     */
    public UserInfoEntity getUserInfoEntity() {
        return getInfoFomSP();
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        SharedPreferences userSP = getSharedPreferences("USER", 0);
        Gson gson = new Gson();
        String userInfoStr = gson.toJson(userInfoEntity);
        // commit writes synchronously, so a getUserInfoEntity call made right after sees the new
        // JSON.
        userSP.edit().putString("userEntity", userInfoStr).commit();
    }

    public BitmapAjaxCallback createImageNoHead() {
        BitmapAjaxCallback imageCb = new BitmapAjaxCallback();
        imageCb.memCache(true).fileCache(true);
        return imageCb;
    }

    public BitmapAjaxCallback createImageHead() {
        BitmapAjaxCallback imageCb = new BitmapAjaxCallback();
        // The token header takes the token field's value at the moment of the call; the app header
        // value is fixed.
        imageCb.header(TOKEN, this.token).header(APPNAME, "123").memCache(true).fileCache(true);
        return imageCb;
    }

    public BitmapAjaxCallback createImageHead(BitmapAjaxCallback imageCb) {
        imageCb.header(TOKEN, this.token).header(APPNAME, "123").memCache(true).fileCache(true);
        return imageCb;
    }

    /**
     * Adds both headers, memory and file caching and the given expiry to the caller's callback,
     * then returns that same object; expire must not be null because it is unboxed.
     */
    public AjaxCallback<T> createHead(AjaxCallback<T> ajaxCallback, Long expire) {
        ajaxCallback.header(TOKEN, this.token).header(APPNAME, "123").memCache(true).fileCache(true).expire(expire.longValue());
        return ajaxCallback;
    }

    /**
     * Uses the same setup with the expiry fixed at -1.
     */
    public AjaxCallback<T> createHead(AjaxCallback<T> ajaxCallback) {
        ajaxCallback.header(TOKEN, this.token).header(APPNAME, "123").memCache(true).fileCache(true).expire(-1L);
        return ajaxCallback;
    }

    /**
     * Sets caching and expiry only, with no headers; expire must not be null.
     */
    public AjaxCallback<T> createNoHead(AjaxCallback<T> ajaxCallback, Long expire) {
        ajaxCallback.memCache(true).fileCache(true).expire(expire.longValue());
        return ajaxCallback;
    }

    public AjaxCallback<T> createNoHead(AjaxCallback<T> ajaxCallback) {
        ajaxCallback.memCache(true).fileCache(true).expire(-1L);
        return ajaxCallback;
    }

    public void addActivity(Activity activity) {
        this.activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        this.activityList.remove(activity);
    }

    /**
     * Finishes the tracked activities, blanks the saved userCode and userPasswd, then re-reads
     * them so the in-memory name and password also become empty; the saved uuid is kept and
     * reloaded.
     */
    public void cancell() {
        for (Activity activity : this.activityList) {
            activity.finish();
        }
        SharedPreferences userSP = getSharedPreferences("USER", 0);
        SharedPreferences.Editor userSPE = userSP.edit();
        userSPE.putString("userCode", "");
        userSPE.putString("userPasswd", "");
        userSPE.commit();
        this.userName = userSP.getString("userCode", "");
        this.passWord = userSP.getString("userPasswd", "");
        this.uuid = userSP.getString("uuid", "");
    }

    /**
     * Finishes the tracked activities and reloads the in-memory credentials from preferences
     * without erasing anything, so the saved login remains.
     */
    public void exitLogin() {
        for (Activity activity : this.activityList) {
            activity.finish();
        }
        SharedPreferences userSP = getSharedPreferences("USER", 0);
        this.userName = userSP.getString("userCode", "");
        this.passWord = userSP.getString("userPasswd", "");
        this.uuid = userSP.getString("uuid", "");
    }

    public Double getLatitude() {
        return this.Latitude;
    }

    public Double getLongitude() {
        return this.Longitude;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Address and both coordinates are always replaced together.
     */
    public void setAddress(String address, Double Latitude, Double Longitude) {
        this.address = address;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
    }

    public void detroyActivity() {
        for (Activity activity : this.activityList) {
            activity.finish();
        }
    }

    public void exit() {
        for (Activity activity : this.activityList) {
            activity.finish();
        }
        // Ends the whole process right after the finish requests are issued.
        System.exit(0);
    }

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static App instance = null;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        Log.d(this.TAG, "onCreate()");
        // Static AQuery settings are applied before super.onCreate: a 60-second request timeout,
        // at most 8 concurrent network requests, and limits on bitmap caches and pixel counts.
        AQUtility.setDebug(true);
        AjaxCallback.setTimeout(60000);
        AjaxCallback.setNetworkLimit(8);
        BitmapAjaxCallback.setIconCacheLimit(20);
        BitmapAjaxCallback.setCacheLimit(40);
        BitmapAjaxCallback.setPixelLimit(160000);
        BitmapAjaxCallback.setMaxPixelLimit(2000000);
        super.onCreate();
        // From here on getInstance returns this object, before UiUtils and the init methods run.
        instance = this;
        UiUtils.setContext(instance);
        // Mode 0 is MODE_PRIVATE; an empty string stands in for any credential not yet saved.
        SharedPreferences userSP = getSharedPreferences("USER", 0);
        this.userName = userSP.getString("userCode", "");
        this.passWord = userSP.getString("userPasswd", "");
        this.uuid = userSP.getString("uuid", "");
        initOkgo();
        initX5WebView();
        initImageLoader();
    }

    private void initX5WebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("x5", " onViewInitFinished is " + arg0);
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("app", " onDownloadFinish ");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("app", " onViewInitFinished ");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("app", " onViewInitFinished ");
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initOkgo() {
        // Uses the shared client from getOkHttpClient and lets OkGo retry a failed request twice.
        OkGo.getInstance().init(this).setOkHttpClient(getOkHttpClient()).setRetryCount(2);
    }

    public OkHttpClient getOkHttpClient() {
        // The client is built once, on first use; later calls return the same one, so every caller
        // shares its logging and 20-second timeouts.
        if (this.okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OKGo");
            // Logs the full request and response bodies at INFO level.
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(20L, TimeUnit.SECONDS);
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            this.okHttpClient = builder.build();
        }
        return this.okHttpClient;
    }

    private void initImageLoader() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        // Configures single-image selection with a camera entry, a circular 800x800 focus frame
        // and a 1000x1000 output size.
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void onTerminate() {
        Log.d(this.TAG, "onTerminate()");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Log.d(this.TAG, "onLowMemory()");
        // Drops AQuery's cached bitmaps before passing the low-memory event up.
        BitmapAjaxCallback.clearCache();
        super.onLowMemory();
    }

    private UserInfoEntity getInfoFomSP() {
        SharedPreferences userSP = getSharedPreferences("USER", 0);
        String userInfoStr = userSP.getString("userEntity", "");
        Gson gson = new Gson();
        // Gson returns null for the empty default, so callers get null when no entity has been
        // saved.
        UserInfoEntity userInfoEntity = gson.fromJson(userInfoStr, UserInfoEntity.class);
        return userInfoEntity;
    }
}
