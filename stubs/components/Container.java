// Stand-in for Firebase's component container (firebase-components, not on Maven Central), under the
// short name the build gave it: what a component factory is handed (android.support.v4.media.b_2).
package components;

public interface Container {
}
