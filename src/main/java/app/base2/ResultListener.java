/*
 * Receives a result with its DialogTag and the param of the originating request.
 */
package app.base2;

import app.dialog.DialogTag;

public interface ResultListener<Param, Result> {

	void onResult(DialogTag tag, Param param, Result result);

}
