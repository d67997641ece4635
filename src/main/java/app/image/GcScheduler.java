/*
 * Debounces garbage collection. Each call drops pending messages of both kinds and posts a single
 * one, after 500 ms or 1000 ms.
 */
package app.image;

public final class GcScheduler
{
    public GcHandler handler;
    /**
     * Set by the constructor, so it holds the most recently constructed scheduler.
     */
    public static GcScheduler instance;
    
    public GcScheduler() {
        this.handler = new GcHandler();
        GcScheduler.instance=this;
    }
    
    public final void scheduleGc() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(1, 500L);
    }
    
    public final void scheduleDelayedGc() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 1000L);
    }
}
