// Stand-in for the AdsMogo SDK's view of an ad layout, which the audience report reads; AdsMogoLayout is it.
package com.adsmogo.interstitial;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;

public interface AdsMogoConfigInterface {
    AdsMogoConfigCenter getAdsMogoConfigCenter();

    WeakReference<Activity> getActivityReference();
}
