// Stand-in for the Lelink casting SDK's EasyCastBean: what is cast to a receiver.
package com.hpplay.sdk.source.easycast.bean;

public class EasyCastBean {
    public String url;
}
