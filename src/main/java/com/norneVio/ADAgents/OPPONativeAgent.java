/*
 * Adapts a native-ad SDK to the BaseADAgent interface, serving splash, native-dialog interstitial,
 * banner and message-feed ads; the video and offer-wall methods do nothing. Interstitial and
 * message ads follow a load-then-open sequence keyed by the ADParam id. The load call fetches
 * ahead and parks the dialog view, or the view plus ad data, in id-keyed maps, and the matching
 * open and close calls use and clear those entries. Banner loading only makes sure an overlay
 * container exists. The fetch, image download and attachment happen in openBanner, which
 * reschedules itself every 30 seconds through a Handler until closeBanner. Results go back through
 * ADParam status calls and ADManager.onADTJ.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.OPPONativeAD.NativeDialogView;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.norneVio.OPPONativeAD.SplashActivity;
import com.norneVio.utils.NormalLoadPictrue;
import com.ixtavio.mobad.api.R;
import com.ixtavio.mobad.api.ad.NativeAd;
import com.ixtavio.mobad.api.listener.INativeAdListener;
import com.ixtavio.mobad.api.params.INativeAdData;
import com.ixtavio.mobad.api.params.INativeAdFile;
import com.ixtavio.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.GET_TASKS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * One instance holds the state for every ad kind at once: the interstitial map, the single banner
 * slot with its refresh timer, and the message maps and container.
 */
public class OPPONativeAgent extends BaseADAgent {

    /**
     * Returned by getAgentName.
     */
    public static final String AGENTNAME = "OPPONative";
    public static final String TAG = "OPPONativeAgent";

    /**
     * Replaced by the app id from loadAdSource. Until then every NativeDialogView built in
     * loadIntersitial receives this initial value.
     */
    private String mAppid = "finish" ;

    /**
     * Maps ADParam id to a dialog whose load has succeeded. An entry is added by onADLoaded, read
     * by openIntersitial and closeIntersitial, and removed by onADClosed.
     */
    HashMap<Integer, NativeDialogView> mIntersitialAdMap = new HashMap<>() ;
    //原生弹窗

    //原生banner
    ADParam bannerADParam ;
    /**
     * A single full-screen overlay shared by every banner. loadBanner creates it once, and each
     * banner display replaces its children.
     */
    FrameLayout bannerContainer ;
    /**
     * Set true by openBanner and false by closeBanner. The image-download callbacks check it, so
     * an image that arrives after closeBanner is reported as an open failure and is not attached.
     */
    boolean canOpenbanner ;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * agent. The banner refresh runnable therefore runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() { //30秒后重新打开banner
        public void run() {
            // Reopens with the last ADParam given to openBanner, which also posts the next
            // refresh. This keeps the cycle going on its own.
            if(bannerADParam!=null){
                openBanner(bannerADParam);
            }

        }
    };

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public boolean init(Activity activity){
        // Permission requests do not wait for the user's answer. onInitFinish is called right
        // away, and init returns true in every case.
        super.init(activity) ;
        checkAndRequestPermissions() ;
        onInitFinish() ;
        Log.i(TAG,"init finished");
        return true ;
    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        // The app id from the ad source replaces the initial mAppid. Any interstitial loaded after
        // this call passes the new id to its NativeDialogView.
        mAppid = adSourceParam.getAppId() ;
        OppoUtils.getmInstance().init(mAppid,mActivity);
    }

    //检查并请求的权限
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Collects only the permissions found not granted in checkAndRequestPermissions. It is then
     * copied into the array passed to requestPermissions.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private void checkAndRequestPermissions() {
        // Runtime permission checks apply only from API 23 (M) onward. On older versions the whole
        // block is skipped and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查相应的权限
            if (ActivityCompat.checkSelfPermission(mActivity, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(mActivity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(mActivity, WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(WRITE_CALENDAR);
            }
            if (ActivityCompat.checkSelfPermission(mActivity, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(mActivity, SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(SYSTEM_ALERT_WINDOW);
            }
            if (ActivityCompat.checkSelfPermission(mActivity, GET_TASKS) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(GET_TASKS);
            }
            // Requests only when at least one permission is missing. The answer goes to the
            // activity's onRequestPermissionsResult under request code 100, and this class does
            // not read it.
            if (mNeedRequestPMSList.size() > 0) {
                String[] permissions = new String[mNeedRequestPMSList.size()];
                mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS_CODE);
            }
        }
    }

    //加载开屏
    @Override
    public void loadSplash(ADParam adParam){
        // No ad is fetched here; loading is marked successful at once. The real work begins when
        // openSplash starts SplashActivity.
        adParam.setStatusLoadSuccess();
    }

    //打开开屏
    @Override
    public void openSplash(ADParam adParam) {
        // The activity receives the ad code and the whole ADParam as extras. The putExtra overload
        // used for adParam needs ADParam to be Serializable or Parcelable.
        Intent intent = new Intent(mActivity,SplashActivity.class) ;
        intent.putExtra("code",adParam.getCode()) ;
        intent.putExtra("adparam",adParam) ;
        mActivity.startActivity(intent);
    }

    /**
     * Video is not served by this agent, so no load status is ever reported for it.
     */
    @Override
    public void loadVideo(ADParam adParam) {

    }

    @Override
    public void openVideo(ADParam adParam) {

    }

    @Override
    public void closeVideo(ADParam adParam) {

    }

    //加载原生弹窗
    @Override
    public void loadIntersitial(final ADParam adParam) {
        Log.i(TAG, "loadIntersitial adParam.getId:" + adParam.getId());
        final  String code = adParam.getCode();
        // A fresh dialog view is built for every load call, so two loads with the same id each
        // fetch their own ad. The later successful load overwrites the map entry.
        final NativeDialogView view = new NativeDialogView(mActivity,mAppid,code);
        view.loadInProcess(new NativeDialogView.DialogADListener() {
            @Override
            public void onADLoaded(NativeDialogView nativeDialogView) {
                Log.i(TAG, "NativeIntersitial:onADLoaded");
                ADManager.getInstance().onADTJ(adParam, 0, 1);
                adParam.setStatusLoadSuccess();
                // Stored only after a successful load, so openIntersitial can find this view by
                // id.
                mIntersitialAdMap.put(adParam.getId(),view);
            }

            @Override
            public void onADError(NativeDialogView nativeDialogView, int error, String msg) {
                Log.i(TAG, String.format("NativeIntersitial onADError, error code: %d, error msg: %s", error, msg));
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                // The view is not stored on error, so a later openIntersitial with this id reports
                // openFail.
                adParam.setStatusLoadFail();
            }
            @Override
            public void onADPresent(NativeDialogView nativeDialogView) {
                Log.i(TAG, "NativeIntersitial:onADPresent");
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                adParam.openSuccess();
            }

            @Override
            public void onADClosed(NativeDialogView nativeDialogView) {
                Log.i(TAG, "NativeIntersitial:onADClosed");
                adParam.setStatusClosed();
                // Removing the entry on close means a second open with the same id fails until the
                // ad is loaded again.
                mIntersitialAdMap.remove(adParam.getId());
            }

            @Override
            public void onADClicked(NativeDialogView nativeDialogView) {
                Log.i(TAG, "NativeIntersitial:onADClicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }
        });

    }

    //打开原生弹窗广告
    @Override
    public void openIntersitial(ADParam adParam) {
        Log.i(TAG, "openIntersitial adParam.getId:" + adParam.getId());
        final NativeDialogView view = mIntersitialAdMap.get(adParam.getId()) ;
        // A missing view means the load never succeeded, or the dialog was already closed and
        // removed by onADClosed. In both cases openFail is reported.
        if(view!=null){
            view.showAD();
            adParam.setStatusOpened();
            adParam.openSuccess();
        }else{
            adParam.openFail();
        }

    }

    @Override
    public void closeIntersitial(ADParam adParam) {
        // Only asks the dialog to cancel; the map entry is left in place. It is removed when the
        // dialog's onADClosed callback fires.
        NativeDialogView view = mIntersitialAdMap.get(adParam.getId()) ;
        if(view!=null){
            view.cancleAD();
        }
    }

    //加载原生banner
    @Override
    public void loadBanner(ADParam adParam) {
        // The container is created on the first banner load and added above the activity's content
        // at full size. Later loads reuse it.
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(mActivity);
            mActivity.addContentView(bannerContainer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        }
        Log.i(TAG,"Native Banner---adParamId="+adParam.getId());
        // Loading is reported as successful without contacting the SDK. The fetch and all failure
        // reporting happen in openBanner.
        adParam.setStatusLoadSuccess();
    }

    @Override
    public void openBanner(final ADParam adParam) {
        // Both fields are set before the request starts. The image callbacks and the refresh
        // runnable read them later, possibly after another open or a close has changed them.
        canOpenbanner = true;
        bannerADParam = adParam ;
        // Each open replaces any pending reload with one 30 seconds later, and the runnable calls
        // openBanner again, so the banner keeps reloading every 30 seconds until closeBanner
        // removes the callback.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 30000);
        Log.i(TAG,"openBanner");
        // Each open, including each 30-second refresh, builds a new NativeAd and starts its
        // loadAd. Only the first returned ad is used.
        new NativeAd(mActivity, adParam.getCode(), new INativeAdListener(){

            @Override
            public void onAdSuccess(List<INativeAdData> datas) {
                Log.i(TAG,"native banner onAdSuccess");
                //判断有无返回广告
                if (datas != null && datas.size() > 0) {
                    //获取广告数据对象
                    final INativeAdData data = datas.get(0);
                    //判断该广告是否有效（是否过期）
                    if(data != null && data.isAdValid()){
                        //此时广告可用,拿到广告数据对象，渲染自己的UI界面

                        ADManager.getInstance().onADTJ(adParam, 0, 1);
                        final RelativeLayout view ;
                        // Every field set here is replaced below from the ADParam values "width",
                        // "height", "x" and "y".
                        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        String adWidth =adParam.getValue("width") ;
                        // An empty value becomes -1, which equals MATCH_PARENT for a width or
                        // height. For example, "" gives -1 (fill the parent) and "640" gives 640
                        // px. A non-numeric value makes parseInt throw NumberFormatException
                        // inside this callback.
                        int iWidth = adWidth.length()>0?Integer.parseInt(adWidth):-1;
                        params.width = iWidth;
                        String adHeight = adParam.getValue("height");
                        int iHeight = adHeight.length()>0?Integer.parseInt(adHeight):-1;
                        params.height = iHeight;
                        String xval = adParam.getValue("x");
                        int ix = xval.length()>0?Integer.parseInt(xval):-1;
                        String yval = adParam.getValue("y");
                        int iy = yval.length()>0?Integer.parseInt(yval):-1;
                        // Only the left and top margins come from x and y. An absent x or y leaves
                        // a margin of -1.
                        params.setMargins( ix,iy,-1,-1);
                        Log.i(TAG, "x="+ix+"  y="+iy+" with="+params.width+" height="+params.height);
                        // With all four values absent, a default banner is shown. It spans the
                        // display width, is 50 dp tall, sits bottom-centred and uses the icon
                        // layout. Any one value present switches to the big-image layout with the
                        // caller's geometry. On a 2.0-density screen the default height is
                        // dip2px(50) = 100 px.
                        if (ix==-1&&iy==-1&&iHeight==-1&&iWidth==-1){
                            params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
                            params.height = dip2px(50);
                            params.gravity = Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL;
                            // Inflated with a null root, so the params passed later to addView
                            // decide the size and position.
                            view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_banner_tradition,null,false) ;
                            final ImageView view1 = view.findViewById(R.id.icon_iv);
                            final AQuery aQuery = new AQuery(view);
                            // With no icon file, this layout is never attached, and neither
                            // openSuccess nor openFail is reported for this open.
                            if(data.getIconFiles()!=null&&data.getIconFiles().size()>0){
                                INativeAdFile iNativeAdFile = data.getIconFiles().get(0);
                                final String img_url = iNativeAdFile.getUrl() ;
                                Log.i(TAG,"icon_iv_url:"+img_url);
                                new NormalLoadPictrue().getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        Log.e(TAG,"native banner,NormalLoadPictrue onLoaded");

                                        view1.setImageBitmap(bitmap);
                                        // The container check and the canOpenbanner flag are
                                        // tested only when the image has arrived. A closeBanner
                                        // during the download therefore turns this result into
                                        // openFail.
                                        if (bannerContainer != null && canOpenbanner ) {
                                            aQuery.id(R.id.title_tv).text(data.getTitle()== null ? "":data.getTitle());
                                            aQuery.id(R.id.desc_tv).text(data.getDesc()== null ? "":data.getDesc());
                                            Log.i(TAG,"bannerContainer addview");
                                            // Clearing first keeps at most one banner in the
                                            // container, so a refresh replaces the banner shown
                                            // before it.
                                            bannerContainer.removeAllViews();
                                            bannerContainer.addView(view,params);
                                            ADManager.getInstance().onADTJ(adParam, 1, 1);
                                            adParam.openSuccess();
                                        } else {
                                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                                            adParam.openFail();
                                        }
                                        data.onAdShow(view);
                                    }

                                    @Override
                                    public void onFail() {
                                        Log.e(TAG,"native banner,NormalLoadPictrue onfail");
                                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                                        adParam.openFail();
                                    }
                                });
                            }
                        }else{
                            view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_banner_yuans,null,false) ;
                            final ImageView imageView = view.findViewById(R.id.img_big);
                            final AQuery aQuery = new AQuery(view);
                            // The first large image is preferred. If there is none, the first icon
                            // is loaded into the same big ImageView. If neither list has a file,
                            // nothing is attached and no open result is reported.
                            if(data.getImgFiles()!=null&&data.getImgFiles().size()>0){
                                INativeAdFile iNativeAdFile = data.getImgFiles().get(0);
                                final String img_url = iNativeAdFile.getUrl() ;
                                Log.i(TAG,"img_url:"+img_url);
                                new NormalLoadPictrue().getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        Log.e(TAG,"native banner,NormalLoadPictrue onLoaded");
                                        imageView.setImageBitmap(bitmap);

                                        if (bannerContainer != null && canOpenbanner) {
                                            aQuery.id(R.id.title_tv).text(data.getTitle()== null ? "":data.getTitle());
                                            aQuery.id(R.id.desc_tv).text(data.getDesc()== null ? "":data.getDesc());
                                            Log.i(TAG,"bannerContainer addview");

                                            bannerContainer.removeAllViews();
                                            bannerContainer.addView(view,params);
                                            ADManager.getInstance().onADTJ(adParam, 1, 1);
                                            adParam.openSuccess();
                                        } else {
                                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                                            adParam.openFail();
                                        }

                                        data.onAdShow(view);
                                    }

                                    @Override
                                    public void onFail() {
                                        Log.e(TAG,"native banner,NormalLoadPictrue onfail");
                                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                                        // Only this failure path also marks the load as failed, in
                                        // addition to reporting openFail.
                                        adParam.setStatusLoadFail();
                                        adParam.openFail();
                                    }
                                });
                            }else{
                                Log.i(TAG,"iNativeAdFile==null");
                                if(data.getIconFiles()!=null&&data.getIconFiles().size()>0){
                                    INativeAdFile iNativeAdFile = data.getIconFiles().get(0);
                                    final String img_url = iNativeAdFile.getUrl() ;
                                    Log.i(TAG,"icon_url:"+img_url);
                                    new NormalLoadPictrue().getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
                                        @Override
                                        public void onLoaded(Bitmap bitmap) {
                                            Log.e(TAG,"native banner,NormalLoadPictrue onLoaded");

                                            imageView.setImageBitmap(bitmap);
                                            if (bannerContainer != null && canOpenbanner ) {
                                                aQuery.id(R.id.title_tv).text(data.getTitle()== null ? "":data.getTitle());
                                                aQuery.id(R.id.desc_tv).text(data.getDesc()== null ? "":data.getDesc());
                                                Log.i(TAG,"bannerContainer addview");
                                                bannerContainer.removeAllViews();
                                                bannerContainer.addView(view,params);
                                                ADManager.getInstance().onADTJ(adParam, 1, 1);
                                                adParam.openSuccess();
                                            } else {
                                                ADManager.getInstance().onADTJ(adParam, 0, 0);
                                                adParam.openFail();
                                            }

                                            data.onAdShow(view);
                                        }

                                        @Override
                                        public void onFail() {
                                            Log.e(TAG,"native banner,NormalLoadPictrue onfail");
                                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                                            adParam.openFail();
                                        }
                                    });
                                }
                            }
                        }
                        //设置广告的关闭按钮。按需设置。这里为点击关闭广告并移除原生广告view
                        ImageView imageView1 = view.findViewById(R.id.close);
                        // Only the container is cleared here. The refresh runnable stays posted,
                        // so the next 30-second refresh shows a banner again unless closeBanner is
                        // called.
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.i(TAG,"Click to close banner");
                                bannerContainer.removeAllViews();
                            }
                        });
                        //为整个view添加点击监听，自动跳转广告的下载或详情地址
                        view.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                Log.i(TAG,"native banner onClick");
                                // The click is passed to the ad data first, so the SDK handles the
                                // ad's own click action before the caller is notified.
                                data.onAdClick(view);
                                adParam.onClicked();
                                ADManager.getInstance().onADTJ(adParam, 2, 1);
                            }
                        });
                    }else{
                        // Every failure path reports openFail. The refresh posted at the start of
                        // openBanner still stands, so another request is made 30 seconds later.
                        Log.e(TAG,"native banner Ad is not valid.");
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        adParam.openFail();
                    }
                } else {
                    Log.e(TAG,"native banner Not ad");

                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                    adParam.openFail();
                }
            }
            @Override
            public void onAdFailed(NativeAdError errCode) {
                Log.e(TAG,"native banner"+"-onAdFailed"+",errorCOde="+errCode.getCode()+", msg="+errCode.getMsg());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.openFail();
            }

            @Override
            public void onAdError(NativeAdError errCode, INativeAdData data) {
                Log.e(TAG,"native banner"+"-onAdFailed"+",onAdError="+errCode.getCode()+", msg="+errCode.getMsg());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.openFail();
            }
        }).loadAd();
    }

    @Override
    public void closeBanner(ADParam adParam) {
        Log.i(TAG,"closeBanner");
        // Removes the banner, cancels the pending refresh, then clears canOpenbanner. Image
        // downloads still in progress then report openFail instead of attaching.
        bannerContainer.removeAllViews();
        handler.removeCallbacks(runnable);
        canOpenbanner = false;
    }

    private ADParam msgParam ;
    //加载信息流广告
    HashMap<Integer, RelativeLayout > msgViewMap = new HashMap<>() ;

    /**
     * Holds ad data from a load that has not yet been opened. openMsg removes it on first use, so
     * each load can be opened once.
     */
    HashMap<Integer, INativeAdData> msgAdDataMap = new HashMap<>() ;

    //msg
    HashMap<Integer, NativeAd> msgADMap = new HashMap<>();

    /**
     * Set true by openMsg. The two close paths destroy the stored NativeAd only when this is true
     * for the id, so an ad that was loaded but never opened is not destroyed there.
     */
    HashMap<Integer, Boolean> openMsgMap = new HashMap<>() ;

    @Override
    public void loadMsg(final ADParam adParam) {
        msgParam = adParam ;
        Log.i(TAG,"load msg");
        // Like the banner container, this one is created once per agent at full size and reused by
        // later message ads.
        if (msgContainer == null) {
            msgContainer = new FrameLayout(mActivity);
            mActivity.addContentView(msgContainer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        }
        // Success is not reported when the ad data arrives. It is reported only after the picture
        // finishes downloading in onLoaded, so the caller sees the load as done only once the
        // image is ready.
        NativeAd nativeAd=new NativeAd(mActivity,adParam.getCode(), new INativeAdListener() {//注册监听器
            @Override
            public void onAdSuccess(List<INativeAdData> datas) {
                Log.i(TAG,"native Msg onAdSuccess");
                //判断有无返回广告
                if (datas != null && datas.size() > 0) {
                    //获取广告数据对象
                    final INativeAdData data = datas.get(0);
                    //判断该广告是否有效（是否过期）
                    if(data != null && data.isAdValid()){
                        //此时广告可用,拿到广告数据对象，渲染自己的UI界面

                        final RelativeLayout view;
                         view  = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_banner_yuans, null, false);
                        final AQuery aQuery = new AQuery(view);
                        String img_url = "" ;
                        // Picks the first non-null image URL, falling back to the first icon URL.
                        // If neither exists, the load fails and the method returns before any view
                        // or data is stored.
                        if(data.getImgFiles() != null && data.getImgFiles().size() > 0 && data.getImgFiles().get(0).getUrl()!=null) {
                            img_url = data.getImgFiles().get(0).getUrl();
                        }else if(data.getIconFiles()!=null&&data.getIconFiles().size()>0&&data.getIconFiles().get(0).getUrl()!=null){
                            img_url = data.getIconFiles().get(0).getUrl();
                        }else{
                            adParam.setStatusLoadFail();
                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                            return ;
                        }
                        // A URL of three characters or fewer skips the download, so no load status
                        // is set. The view and data below are still stored and can be opened.
                        if (img_url.length()>3) {
                            Log.i(TAG,"Msg img_url:"+img_url);
                            new NormalLoadPictrue().getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    Log.i(TAG,"Msg 大图加载成功");
                                    adParam.setStatusLoadSuccess();
                                    ADManager.getInstance().onADTJ(adParam, 0, 1);
                                    // The bitmap goes into the view's img_big image. Because the
                                    // view is already stored in msgViewMap, an ad opened before
                                    // this point gets its picture when the download completes.
                                    aQuery.id(R.id.img_big).image(bitmap);

                                }

                                @Override
                                public void onFail() {
                                    Log.i(TAG,"Native Msg 大图失败");
                                    adParam.setStatusLoadFail();
                                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                                }
                            });
                        }
                        //设置广告的关闭按钮。按需设置。这里为点击关闭广告并移除原生广告view
                        ImageView imageView1 = view.findViewById(R.id.close);
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.i(TAG, "Msg Click to close");
                                msgContainer.removeAllViews();
                                try {
                                    // The map holds Boolean objects, so the null check must come
                                    // before the value is unboxed. Unboxing a missing entry would
                                    // throw NullPointerException.
                                    if(openMsgMap.get(adParam.getId())!=null&&openMsgMap.get(adParam.getId())){
                                        Log.i(TAG, "native Msg destroy nativeAd");
                                        NativeAd nativeAd = msgADMap.get(adParam.getId());
                                        if (nativeAd != null)
                                            nativeAd.destroyAd();
                                        msgADMap.remove(adParam.getId());
                                    }
                                }catch (Exception e){e.printStackTrace();}
                                adParam.setStatusClosed();
                            }
                        });

                        aQuery.id(R.id.title_tv).text(data.getTitle()== null ? "":data.getTitle());
                        Log.i(TAG,"tiitle="+data.getTitle());
                        aQuery.id(R.id.desc_tv).text(data.getDesc()== null ? "":data.getDesc());


                        // The view and data are stored as soon as the text is set, without waiting
                        // for the image. openMsg takes them from here by id.
                        msgViewMap.put(adParam.getId(), view);
                        msgAdDataMap.put(adParam.getId(), data);
                    }else{
                        //广告物料无效
                        Log.e(TAG,"native Msg Ad is not valid.");
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                    }
                } else {
                    adParam.setStatusLoadFail();
                    //广告返回为空,没有广告填充
                    Log.e(TAG,"native Msg Not ad");
                }
            }
            @Override
            public void onAdFailed(NativeAdError errCode) {
                Log.e(TAG,"native Msg"+"-onAdFailed"+",errorCOde="+errCode.getCode()+", msg="+errCode.getMsg());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
            }

            @Override
            public void onAdError(NativeAdError errCode, INativeAdData data) {
                Log.e(TAG,"native Msg"+"-onAdFailed"+",onAdError="+errCode.getCode()+", msg="+errCode.getMsg());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
            }
        });
        // The NativeAd is kept by id so that closing an opened message can call destroyAd on it. A
        // later load with the same id replaces the stored reference.
        nativeAd.loadAd();
        msgADMap.put(adParam.getId(), nativeAd);
    }

    FrameLayout msgContainer ;
    @Override
    public void openMsg(final ADParam adParam) {

        FrameLayout.LayoutParams params ;
        Log.i(TAG,"open MsgAD");
        // The id is marked as opened before any other check. The close paths will therefore
        // destroy its NativeAd even if nothing was shown below.
        openMsgMap.put(adParam.getId(),true);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        String adWidth =adParam.getValue("width") ;
        // The same parsing rules apply as for the banner: an empty value gives -1 (MATCH_PARENT
        // for width and height), and a non-numeric value throws NumberFormatException.
        int iWidth = adWidth.length()>0?Integer.parseInt(adWidth):-1;
        params.width = iWidth;
        String adHeight = adParam.getValue("height");
        int iHeight = adHeight.length()>0?Integer.parseInt(adHeight):-1;
        params.height = iHeight;
        String xval = adParam.getValue("x");
        int ix = xval.length()>0?Integer.parseInt(xval):-1;
        String yval = adParam.getValue("y");
        int iy = yval.length()>0?Integer.parseInt(yval):-1;
        params.setMargins( ix,iy,-1,-1);
        Log.i(TAG, "x="+ix+"  y="+iy+" with="+params.width+" height="+params.height);
        // The view is taken out of the map as it is used. A second openMsg for the same id finds
        // nothing and attaches nothing.
        RelativeLayout view = msgViewMap.get(adParam.getId());
        msgViewMap.remove(adParam.getId());
        // Only attaches when a view was stored by loadMsg. Any message already showing is
        // replaced.
        if(msgContainer!=null&&view!=null){

            msgContainer.removeAllViews();
            msgContainer.addView(view,params);
        }

        final INativeAdData data = msgAdDataMap.get(adParam.getId());
        msgAdDataMap.remove(adParam.getId());
        // With no stored data, the method returns without reporting any open result. The data is
        // removed so that a repeated open does not report the impression twice.
        if (data ==null){
            return;
        }
        //为整个view添加点击监听，自动跳转广告的下载或详情地址
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Log.i(TAG,"native banner onClick");
                data.onAdClick(view);
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }
        });

        // The impression is reported to the SDK on the attached view before the caller is told the
        // open succeeded.
        data.onAdShow(view);
        ADManager.getInstance().onADTJ(adParam, 1, 1);
        adParam.openSuccess();
    }

    @Override
    public void closeMsg(ADParam adParam) {
        Log.i(TAG, "native Msg close");
        // The container is cleared and the status set to closed for any id. The SDK object is
        // destroyed and dropped only if openMsg was called for this id.
        msgContainer.removeAllViews();
        try {
            if(openMsgMap.get(adParam.getId())!=null&&openMsgMap.get(adParam.getId())){
                Log.i(TAG, "native Msg destroy nativeAd");
                NativeAd nativeAd = msgADMap.get(adParam.getId());
                if (nativeAd != null)
                    nativeAd.destroyAd();
                msgADMap.remove(adParam.getId());
            }

        }catch (Exception e){e.printStackTrace();}
        adParam.setStatusClosed();
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    final int dip2px(float dpValue) {
        // Converts dp to pixels by multiplying by the screen density and adding 0.5 before
        // truncating, which rounds positive results to the nearest pixel. For example, 50 dp at
        // density 3.0 gives 150.5, which becomes 150 px.
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Offer walls are not served by this agent, so load and open do nothing and report no status.
     */
    @Override
    public void loadOfferWall(ADParam adParam) {

    }

    @Override
    public void openOfferWall(ADParam adParam) {

    }
}
