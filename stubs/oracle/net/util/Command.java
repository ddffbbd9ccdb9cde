// Stand-in for the unavailable utility class oracle.net.util.Command: only the members this library calls.
package oracle.net.util;

/** A command that reports its outcome to an optional listener.
 */
public abstract class Command implements ICommand
{
    private CommandListener m_listener;

    public Command(CommandListener listener)
    {
        m_listener = listener;
    }

    protected void onCommandExecuted(CommandEvent event)
    {
        if (m_listener != null)
            m_listener.commandExecuted(event);
    }

    protected void onCommandFailed(CommandEvent event)
    {
        if (m_listener != null)
            m_listener.commandFailed(event);
    }
}
