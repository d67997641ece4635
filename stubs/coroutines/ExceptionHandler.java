// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler, under the short name the build gave it
// (android.support.v4.media.b_2 lists the handlers a service loader finds).
package coroutines;

public interface ExceptionHandler {
}
