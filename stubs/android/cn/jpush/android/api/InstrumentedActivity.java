// Stand-in for the JPush SDK's InstrumentedActivity: the app's activities only extend it.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
