// Stand-in for a Play Core in-app update internal (the update info source of the manager).
package com.google.android.play.core.appupdate;

public class e_2 {
}
