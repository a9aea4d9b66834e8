// Stand-in for the keyboard's own settings screen, which is outside code not in this project:
// an empty Activity, so that the settings row has a screen to open.
package com.android.inputmethod.latin;

import android.app.Activity;

public class LatinIMESettings extends Activity {
}
