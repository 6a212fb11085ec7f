/*
 * Hosts the Cocos2d-x game and manages a WeChat API handle, an AdsMogo banner and an animated
 * overlay image layered over the game view. onCreate registers with WeChat, adds two container
 * layouts and creates a Handler on the main thread. The static showBannerStatic and
 * hideBannerStatic methods send messages 0 and 1 to that Handler, and an ad click sends message 2.
 * This state is kept in static fields, so onCreate must run before any static entry point, or
 * handler and api are still null.
 */
package com.talrania.caocaoxiuzou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import i.p.m;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class caocaoxiuzou extends Cocos2dxActivity {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static IWXAPI api;
	private static Handler handler;
	private static Activity mActivity;
	private static RelativeLayout bannerLayout;
	private static RelativeLayout bannerLayout1;
	private static AdsMogoLayout adView;
	private static Handler mHandler = null;
	private AnimationDrawable animationDrawable;
	private static ImageView imgView;
	/**
	 * Because this flag is static, a click's true value outlasts the activity instance until
	 * setClickCounts(0) resets it.
	 */
	private static boolean isTodayClick = false;
	final RelativeLayout.LayoutParams layoutParamsInner = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	/**
	 * This flag is per instance, unlike the others. It becomes true once an ad has been received
	 * since the last hide or click, so later onReceiveAd calls do not repost the overlay.
	 */
	private boolean isShowAD = false;
	
   @Override
   protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
       
        mActivity = this;
        reToWx();
        mHandler=new Handler(Looper.getMainLooper());
        
		m.i(getApplicationContext(), 0);
		m.it(getApplicationContext(), "YOUR_AD_APP_ID");
		
		//加入全屏布局
		bannerLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mActivity.addContentView(bannerLayout, parentLayputParams);
		
		//加入 imageview了
		bannerLayout1 = new RelativeLayout(mActivity);
		imgView = new ImageView(mActivity );
		RelativeLayout.LayoutParams  parentLayputParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		animationDrawable = new AnimationDrawable();
		// Four frames at 100 ms each, looped by setOneShot(false), give a 400 ms cycle.
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.guanggao_001_syq), 100);
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.guanggao_002_syq), 100);
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.guanggao_003_syq), 100);
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.guanggao_004_syq), 100);
		animationDrawable.setOneShot(false);
		imgView.setImageDrawable(animationDrawable);
		
		layoutParamsInner.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		layoutParamsInner.leftMargin = 400;
		mActivity.addContentView(bannerLayout1, parentLayputParams1);
		
		
		// The no-argument Handler binds to the looper of the thread running onCreate, which is the
		// main thread. Every case below therefore touches views on the UI thread, even when the
		// static senders run elsewhere.
		handler = new Handler() {
			public void handleMessage(Message msg) { 
                 switch (msg.what) { 
                   case 0: { 
                	   // The empty-container check makes repeated show messages create the ad view
                	   // only once, until a hide clears the container.
                	   if(bannerLayout.getChildCount()==0){
                	   System.out.println("初始化开始");
                	   //加入广告
                	   adView = new AdsMogoLayout(mActivity,"YOUR_ADSMOGO_APP_KEY",false);
                	   
			           adView.setAdsMogoListener(new AdsMogoListener(){
							
							@Override
							public void onRequestAd(String arg0) {
								System.out.println("请求广告");
							}
							
							@Override
							public void onReceiveAd(ViewGroup arg0, String arg1) {
								System.out.println("接受广告");
								
								if(!isShowAD)
								{

								    // The overlay is added only if no click has set isTodayClick
								    // and its container is still empty, so it is never attached
								    // twice.
								    mHandler.postDelayed(new Runnable() {
										
										@Override
										public void run() {
									    	if(!isTodayClick){
											       if(bannerLayout1.getChildCount()==0){
											    	    bannerLayout1.addView(imgView, layoutParamsInner);
											    	    animationDrawable.start();
											       	}
										    	}
										}
									},0);
								    
								    // Setting the flag right after posting means only the first ad
								    // received since the last hide or click can schedule the
								    // overlay.
								    isShowAD = true;
								}
							
							}
							
							@Override
							public void onRealClickAd() {
								
							}
							
							@Override
							public void onFailedReceiveAd() {
								System.out.println("接受广告失败");
							}
							
							@Override
							public void onCloseMogoDialog() {
								System.out.println("请求5");
							}
							
							@Override
							public boolean onCloseAd() {
								System.out.println("关闭广告");
								return false;
							}
							
							@Override
							public void onClickAd(String arg0) {
								System.out.println("点击芒果广告");
							    // Clicks are routed through message 2 so the native save and the
							    // view removal run on the handler's thread.
							    Message msg=handler.obtainMessage(); 
	        			        msg.what=2; 
	        			       handler.sendMessage(msg);
								   
							}
							
							@Override
							public Class getCustomEvemtPlatformAdapterClass(
									AdsMogoCustomEventPlatformEnum arg0) {
								return null;
							}

							@Override
							public void onInitFinish() {
								System.out.println("监听成功");
							}
						});
                	   RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
   					   layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			           bannerLayout.addView(adView,layoutParams);
			           
			           System.out.println("初始化成功");
                	   }
			           break; 
                   } 
                   case 1:
                   {
                	   bannerLayout.removeAllViews();
                	   bannerLayout1.removeAllViews();
                	   isShowAD = false;
                   }
                   break; 
                   case 2:
                   {    
                	   // The native library is called before the overlay is hidden. isShowAD is
                	   // reset, but isTodayClick now keeps the overlay from returning.
                	   saveRecorder();
		               isShowAD = false;
                	   //点击后不再显示动画
                	   isTodayClick = true;
		   
                	   animationDrawable.stop();
                	   bannerLayout1.removeAllViews();
                   }
                   break; 
                 }    
			}
		};
	}

   @Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// caocaoxiuzou should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
   
   
   protected void reToWx(){
	   //微信
	   api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		System.out.println("wx");
   }
    
    static {  
        // Loading the library in the static initializer means the native saveRecorder method is
        // bound before any instance can call it.
        System.loadLibrary("cocos2dcpp");  
    }
      
    public native void saveRecorder();
    
    //微信分享
    public static void SendWxReq(String sText, String sImagePath) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = sText;

        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = sText;
        msg.title = sText;
       
        // sImagePath must name a decodable image, since decodeFile returns null otherwise and the
        // recycle call below would throw. The image object replaces the text object as the
        // message's media.
        Bitmap bmp = BitmapFactory.decodeFile(sImagePath);
        WXImageObject imgObj = new WXImageObject(bmp);
        msg.mediaObject = imgObj;
        bmp.recycle();
         
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 1;
        
        api.sendReq(req);

    }
    
   public static void showBannerStatic(){
	    Message msg=handler.obtainMessage(); 
        msg.what=0; 
		handler.sendMessage(msg); 
		System.out.println("调用showBannerStatic");
   }
   public static void hideBannerStatic(){
	   Message msg=handler.obtainMessage(); 
       msg.what=1; 
		handler.sendMessage(msg); 
	}
   
	@Override
	protected void onDestroy() {
		System.out.println("退出游戏");
	    super.onDestroy();
	    
		  // Ad cleanup runs before System.exit(0), which ends the whole process rather than only
		  // finishing the activity.
		  AdsMogoLayout.clear();
		if(adView!=null)
		{
			adView.clearThread();
		}
		System.exit(0);
	}
	
	private static void setClickCounts(int isClick) {
		//在这里进行对点击数的处理
	    System.out.println("isclick = " + isClick);
		// Zero clears the flag so the overlay may show again. Any other value sets it, for example
		// 3 keeps the overlay hidden.
		if(0 == isClick)
			isTodayClick = false;
		else
			isTodayClick = true;
	}
}
