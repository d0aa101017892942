// Replaces Umeng push's UMessage (com.umeng.umsdk:push is not served; the push service is not rebuilt).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
}
