// Stand-in for the AdsMogo SDK's banner (the ad service is not part of this project): it runs the banner
// audience report on a worker thread and drives its listener with a placeholder ad, as the SDK does.
package com.adsmogo.adview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsmogo.controller.a.a;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

import java.lang.ref.WeakReference;

public class AdsMogoLayout extends FrameLayout implements AdsMogoConfigInterface {
    private static final ThreadGroup SDK_THREADS = new ThreadGroup("AdsMogo");
    private final WeakReference<Activity> activityReference;
    private final AdsMogoConfigCenter configCenter;
    private final Thread worker;
    private AdsMogoListener listener;

    public AdsMogoLayout(Activity activity, String appKey, boolean manualRefresh) {
        super(activity);
        activityReference = new WeakReference<>(activity);
        configCenter = new AdsMogoConfigCenter(appKey);
        worker = new Thread(SDK_THREADS, () -> new a(this).a(), "AdsMogoAudiance");
        worker.start();
        new Handler(Looper.getMainLooper()).post(this::requestAd);
    }

    /**
     * Always ends in onReceiveAd with the fixed placeholder view, so the listener never gets
     * onFailedReceiveAd here, which the real SDK calls when an ad request fails.
     */
    private void requestAd() {
        listener.onInitFinish();
        listener.onRequestAd("placeholder");
        TextView ad = new TextView(getContext());
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> listener.onClickAd("placeholder"));
        addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listener.onReceiveAd(this, "placeholder");
    }

    public void setAdsMogoListener(AdsMogoListener listener) {
        this.listener = listener;
    }

    @Override
    public AdsMogoConfigCenter getAdsMogoConfigCenter() {
        return configCenter;
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    public void clearThread() {
        worker.interrupt();
    }

    public static void clear() {
        SDK_THREADS.interrupt();
    }
}
