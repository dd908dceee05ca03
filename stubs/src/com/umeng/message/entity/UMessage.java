// Stand-in for the Umeng push SDK's UMessage (the real SDK is not on Maven Central). Fields as the
// app's handlers read them: builder_id the notification style (1 = the app's own layout), title,
// text and ticker.
package com.umeng.message.entity;

public class UMessage {
    public int builder_id;
    public String ticker;
    public String title;
    public String text;
}
