// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not the library; it is served
// by no registry here). A crash-reporting kit that Fabric.with starts; it reports nowhere.
package com.crashlytics.android;

public class Crashlytics {
}
