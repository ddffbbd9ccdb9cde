// Stand-in for the unavailable utility class oracle.net.util.ThreadedCommandQueue: only the members this library calls.
package oracle.net.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs queued commands one at a time, in order, on one daemon worker thread.
 */
public class ThreadedCommandQueue
{
    private ExecutorService m_worker =
        Executors.newSingleThreadExecutor(ThreadedCommandPool::newDaemonThread);

    public void queueCommand(ICommand command)
    {
        m_worker.execute(command::execute);
    }

    /** Ends the worker after the running command; commands still queued are dropped.
     */
    public void done()
    {
        m_worker.shutdownNow();
    }
}
