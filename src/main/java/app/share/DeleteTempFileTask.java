/*
 * Deletes the fragment's temporary share file when run. A null file makes the call throw, and that
 * exception is caught and printed.
 */
package app.share;

public final class DeleteTempFileTask implements Runnable {
    public final ImageShareFragment owner;

    public DeleteTempFileTask(ImageShareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
