// Stand-in for the AdsMogo SDK's custom event platforms, which the listener is asked about.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
