// Stand-in for a Play Core in-app update internal (a provider of one dependency).
package framework;

public interface FrameworkProvider {
    Object get();
}
