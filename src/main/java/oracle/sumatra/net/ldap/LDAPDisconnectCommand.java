/*
 * Closes a session's socket as a command and notifies the command listeners once the attempt ends,
 * whether or not the close threw.
 */
package oracle.sumatra.net.ldap;

import java.io.IOException;
import java.net.Socket;

import oracle.net.util.Command;
import oracle.net.util.CommandEvent;
import oracle.net.util.CommandListener;

class LDAPDisconnectCommand extends Command
{
    public LDAPDisconnectCommand(Socket socket, CommandListener listeners)
    {
        super(listeners);
        m_socket = socket;
    }

    public void execute()
    {
        try
        {
            m_socket.close();
        }
        catch (IOException io)
        {
        }
        finally
        {
            // This is in finally so that listeners always learn of completion, and the IOException
            // from close is dropped.
            onCommandExecuted(new CommandEvent(this));
            // Clears the reference after the listeners are notified.
            m_socket = null;
        }
    }
    
    private Socket m_socket;
}
