/*
 * Opens a blocking TCP socket to the stored host and port when execute runs. It reports success
 * through onCommandExecuted and failure through onCommandFailed. getSocket returns null until
 * execute succeeds, and getError returns null unless the connect failed.
 */
package oracle.sumatra.net.ldap;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import oracle.net.util.Command;
import oracle.net.util.CommandEvent;
import oracle.net.util.CommandListener;
import oracle.net.util.NetException;

/** Opens a socket to the given host and port and reports
    the outcome to the given listener.
 */
class LDAPConnectCommand extends Command
{
    /**
     * Set only on a successful connect.
     */
    private Socket m_socket;
    private String m_host;
    private int m_port;
    /**
     * Wraps the exception from a failed connect; set before the failure is reported, so listeners
     * can read it.
     */
    private NetException m_error;

    public LDAPConnectCommand(String host,
                              int port,
                              CommandListener listener)
    {
        super(listener);
        m_host = host;
        m_port = port;
    }

    public Socket getSocket()
    {
        return m_socket;
    }

    public NetException getError()
    {
        return m_error;
    }

    public void execute()
    {
        try
        {
            // The Socket constructor resolves the host and connects synchronously, so execute
            // blocks the calling thread until the connect finishes or fails.
            this.m_socket = new Socket(m_host, m_port);
            onCommandExecuted(new CommandEvent(LDAPConnectCommand.this));
        }
        catch (UnknownHostException e)
        {
            // UnknownHostException is an IOException subclass and is caught first; both branches
            // handle it the same way.
            this.m_error = new NetException(e);
            onCommandFailed(new CommandEvent(LDAPConnectCommand.this));
        }
        catch (IOException e)
        {
            this.m_error = new NetException(e);
            onCommandFailed(new CommandEvent(LDAPConnectCommand.this));
        }
    }
}
