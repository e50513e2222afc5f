/*
 * Stand-in for the OSET SDK's loader callback (an ad service; not served): a loader answers
 * onSuccess with its ad and type label, or onFail.
 */
package com.kc.openset.ad;

public interface AdLoadListener {
    void onSuccess(Object adObject, String type);

    void onFail();
}
