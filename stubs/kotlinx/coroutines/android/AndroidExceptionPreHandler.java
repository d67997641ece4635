// Stand-in for kotlinx-coroutines-android's pre-handler, typed by the stand-in coroutines.ExceptionHandler
// that android.support.v4.media.b_2 lists (the served class implements the library's own interface).
package kotlinx.coroutines.android;

import coroutines.ExceptionHandler;

public class AndroidExceptionPreHandler implements ExceptionHandler {
}
