// Stand-in for the Umeng push SDK's message class under its shrunk name `a.a` (the real SDK is
// not on Maven Central). Fields as the app's handlers read them: A the notification type
// (1 = the app's own layout), n the title, o the text, m the ticker.
package com.umeng.message.a;

public class a {
    public int A;
    public String m;
    public String n;
    public String o;
}
