package oracle.sumatra.net.ldap;

import java.io.IOException;
import java.io.OutputStream;

import oracle.net.util.Command;
import oracle.net.util.CommandEvent;
import oracle.net.util.CommandListener;
import oracle.net.util.NetCommand;
import oracle.net.util.NetException;

/** Writes an LDAP request to the server stream and reports
    the outcome to the command listener.
 */
public class LDAPCommand extends Command
        implements NetCommand
{
    private OutputStream   m_strm;
    private ILDAPRequest   m_request;
    private Object         m_userParm;
    private NetException   m_error;
    private int            m_state;

    public LDAPCommand(ILDAPRequest request,
                       OutputStream out,
                       CommandListener listener,
                       Object userParm)
    {
        super(listener);
        m_request = request;
        m_strm    = out;
        m_userParm = userParm;
    }

    /**
     * Returns a command carrying an abandon for this request's message id, or null in states 3 and
     * 4. The new command is not executed here, has no listener and shares this stream.
     */
    public LDAPCommand abandon()
    {
        LDAPCommand request = null;

        // Commands in state 3 or 4 are not abandoned
        if (this.getState() != 4 &&
            this.getState() != 3)
        {
            LDAPAbandonRequest abandonRequest = new LDAPAbandonRequest(m_request.getMsgId());

            request = new LDAPCommand(abandonRequest,
                                      m_strm,
                                      null,
                                      null);
        }
        return request;
    }

    public ILDAPRequest getRequest()
    {
        return m_request;
    }

    /**
     * Flushing before reporting success makes sure the request leaves the buffer first. An
     * IOException is kept as the error and reported as a failure instead.
     */
    public void execute()
    {
        try
        {
            m_request.write(m_strm);
            m_strm.flush();

            onCommandExecuted(new CommandEvent(LDAPCommand.this));
        }
        catch (IOException e)
        {
            fail(e);
        }
    }

    /**
     * Uses the same state test as abandon.
     */
    public boolean canCancel()
    {
        if (this.getState() != 4 &&
            this.getState() != 3)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the command that abandon builds; true exactly when abandon can build one.
     */
    public boolean cancel()
    {
        LDAPCommand abandon = this.abandon();
        if (abandon != null)
            abandon.execute();
        return abandon != null;
    }

    /**
     * Keeps ex as the error and reports a failure; execute calls it for a failed write.
     */
    void fail(Exception ex)
    {
        m_error = new NetException(ex);
        onCommandFailed(new CommandEvent(LDAPCommand.this));
    }

    public int getState()
    {
        return m_state;
    }

    /**
     * Null until execute fails.
     */
    public NetException getError()
    {
        return m_error;
    }

    public Object getUserParm()
    {
        return m_userParm;
    }
}
