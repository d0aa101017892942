// Replaces Tencent lbssearch's BaseObject (not served): base of every search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
