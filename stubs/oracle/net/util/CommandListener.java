// Stand-in for the unavailable utility interface oracle.net.util.CommandListener: only the members this library calls.
package oracle.net.util;

import java.util.EventListener;

/** Told when a command has run or failed.
 */
public interface CommandListener extends EventListener
{
    public void commandExecuted(CommandEvent event);

    public void commandFailed(CommandEvent event);
}
