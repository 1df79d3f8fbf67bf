// Stand-in for the GroMore ad SDK adapter's TToast: the same short toast as api.TToast.
package com.bytedance.msdk.adapter;

public class TToast extends com.bytedance.msdk.api.TToast {
}
