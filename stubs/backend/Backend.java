// Stand-in for a Play Core internal backend handle that a merged app class keeps.
package backend;

public class Backend {
}
