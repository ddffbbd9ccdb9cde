// Stand-in for the unavailable utility class oracle.net.util.ThreadedCommandPool: only the members this library calls.
package oracle.net.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs each submitted command on a daemon pool thread.
 */
public class ThreadedCommandPool
{
    private static ThreadedCommandPool s_default = new ThreadedCommandPool();

    private ExecutorService m_pool = Executors.newCachedThreadPool(ThreadedCommandPool::newDaemonThread);

    public static ThreadedCommandPool getDefaultThreadedCommandPool()
    {
        return s_default;
    }

    public void submit(ICommand command)
    {
        m_pool.execute(command::execute);
    }

    static Thread newDaemonThread(Runnable work)
    {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        return thread;
    }
}
