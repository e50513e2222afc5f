/*
 * Stand-in for the OSET SDK's cached-ad record (an ad service; not served): a loaded ad and the
 * type label of the loader that made it.
 */
package com.kc.openset.d;

public class AdInfo {
    public Object adObject;
    public String type;

    public AdInfo(Object adObject, String type) {
        this.adObject = adObject;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdInfo{type=" + type + ", adObject=" + adObject + "}";
    }
}
