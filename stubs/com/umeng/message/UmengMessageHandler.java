// Replaces Umeng push's UmengMessageHandler (not served; the push service is not rebuilt): a plain stand-in
// the app subclasses; nothing in this build delivers push messages to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
