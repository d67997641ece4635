// Stand-in for a Play Core in-app update internal (the module that builds the update manager).
package dependency;

public interface DependencyProvider {
    Object createAppUpdateManager();
}
