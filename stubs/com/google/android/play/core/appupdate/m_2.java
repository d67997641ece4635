// Stand-in for a Play Core in-app update internal (the install service binding of the manager).
package com.google.android.play.core.appupdate;

public class m_2 {
}
