// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity (Flutter's Android embedding is served by no registry).
package io.flutter.embedding.android;

import android.app.Activity;

/**
 * The activity that hosts a Flutter view; here a plain activity.
 */
public class FlutterActivity extends Activity {
}
