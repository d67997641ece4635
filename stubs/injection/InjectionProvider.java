// Stand-in for a Play Core in-app update internal (a dependency provider that R8 merged into app
// classes): the one member the app's merged classes implement.
package injection;

public interface InjectionProvider {
    Object get();
}
