// Stand-in for Firebase's component factory (firebase-components, not on Maven Central), under the
// short name the build gave it; android.support.v4.media.b_2 implements it.
package components;

public interface Factory {
    Object create(Container container);
}
