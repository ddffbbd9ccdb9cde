package oracle.sumatra.net.ldap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

import oracle.net.util.Command;
import oracle.net.util.CommandEvent;
import oracle.net.util.CommandListener;
import oracle.net.util.ThreadedCommandPool;
import oracle.net.util.ThreadedCommandQueue;
import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERIntbase;
import oracle.sumatra.net.ber.BERInteger;
import oracle.sumatra.net.ber.BERModule;
import oracle.sumatra.net.ber.BERSequence;
import oracle.sumatra.net.ber.BERTag;

/**
 * Runs LDAP requests over one socket. Outgoing work goes through a single command queue, and
 * responses come back from a parser thread. Pending commands are matched to responses by message
 * id.
 */
public class LDAPSession implements CommandListener, IParseResponseAdvise
{
    public LDAPSession()
    {
        // 389 is the standard LDAP port.
        this ("host", 389);
    }

    public LDAPSession(String host)
    {
        this (host, 389);
    }

    public LDAPSession(String host, int port)
    {
        m_host = host;
        m_port = port;

        m_propertyChangeSupport = new PropertyChangeSupport(this);
    }

    public void  setHost(String host)
    {
        String old = m_host;
        m_host = host;
        m_propertyChangeSupport.firePropertyChange("Host", old, host);
    }

    public String getHost()
    {
        return m_host;
    }

    public void  setPort(int port)
    {
        int old = m_port;
        m_port = port;
        m_propertyChangeSupport.
                firePropertyChange("Port",
                                   new Integer(old),
                                   new Integer(port));
    }

    public int   getPort()
    {
        return m_port;
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        m_propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        m_propertyChangeSupport.removePropertyChangeListener(l);
    }

    public void addLDAPListener(LDAPListener l)
    {
        m_listeners = LDAPEventMulticaster.add(m_listeners, l);
    }

    public void removeLDAPListener(LDAPListener l)
    {
        m_listeners = LDAPEventMulticaster.remove(m_listeners, l);
    }

    public boolean isConnected()
    {
        if (m_socket == null)
            return false;

        return true;
    }

    public void connect()
    {
        // Connecting is asynchronous. The socket is known only after commandExecuted receives the
        // connect command, and until then isConnected returns false. The queue of an earlier
        // connect stops.
        if (m_commandThread != null)
            m_commandThread.done();
        m_commandThread = new ThreadedCommandQueue();
        m_connectDone = new CountDownLatch(1);

        LDAPConnectCommand lcc = new LDAPConnectCommand(m_host, m_port, this);

        m_commandThread.queueCommand(lcc);
    }

    public void disconnect() throws IOException
    {
        LDAPDisconnectCommand ldcc;

        ldcc = new LDAPDisconnectCommand(m_socket, this);

        // Requires a prior connect(), which creates the command queue.
        m_commandThread.queueCommand(ldcc);
    }

    public LDAPCommand send(ILDAPRequest req, Object userData)
        throws IOException
    {
        // The first bind request starts the response parser and opens the output stream; later
        // binds reuse both. A bind must therefore be the first request sent after connecting, or
        // m_ostrm is still null for the command. It waits for a connect still in the queue, whose
        // socket it needs.
        if (req instanceof oracle.sumatra.net.ldap.LDAPBindRequest && m_parseCommand == null)
        {
            try
            {
                m_connectDone.await();
            }
            catch (InterruptedException e)
            {
                throw new InterruptedIOException();
            }

            m_parseCommand =
                new ParseResponseCommand(
                    new BufferedInputStream(m_socket.getInputStream()), this);

            if (m_commandPool == null)
                m_commandPool =
                    ThreadedCommandPool.getDefaultThreadedCommandPool();

            m_commandPool.submit(m_parseCommand);

            m_ostrm = new BufferedOutputStream(m_socket.getOutputStream());
        }

        LDAPCommand lc;
        lc = new LDAPCommand(req, m_ostrm, this, userData);

        //
        // if the request is Unbind or Abandon, there's no result, thus no
        // response, so don't add it to the pending queue
        //

        if ((!(req instanceof oracle.sumatra.net.ldap.LDAPUnbindRequest)) &&
            (!(req instanceof oracle.sumatra.net.ldap.LDAPAbandonRequest)) )
        {
            // Registered before queueing, so a response that the parser thread reads quickly still
            // finds its command. A repeated message id replaces the earlier pending command.
            m_sentCommands.put(new Integer(req.getMsgId()), lc);
        }

        // The queue runs commands in order on one thread, so a connect queued earlier completes
        // before this request is written.
        m_commandThread.queueCommand(lc);

        return lc;
    }


    //
    // LDAPSession implements the CommandListener interface
    //

    public void commandExecuted(CommandEvent ce)
    {
        Command source = ce.getCommandSource();

        if (source instanceof LDAPConnectCommand)
        {
            LDAPConnectCommand lcc = (LDAPConnectCommand) source;

            // From here on isConnected is true and send can use the socket.
            m_socket = lcc.getSocket();
            m_connectDone.countDown();

            if (m_listeners != null)
                m_listeners.connected(new LDAPEvent(this));
        }
        else if (source instanceof LDAPDisconnectCommand)
        {
            if (m_commandThread != null)
            {
                // Stops both worker loops. The parser ends only after its current read returns or
                // fails.
                m_commandThread.done();
                m_commandThread = null;
            }

            if (m_parseCommand != null)
            {
                m_parseCommand.done();
                m_parseCommand = null;
            }

            m_ostrm = null;
            m_socket = null;
        }
    }

    public void commandFailed(CommandEvent ce)
    {
        Command source = ce.getCommandSource();

        if (source instanceof LDAPConnectCommand)
        {
            LDAPConnectCommand lcc = (LDAPConnectCommand) source;

            m_connectDone.countDown();
            if (m_listeners != null)
                m_listeners.connectFailed(new LDAPEvent(this, lcc.getError()));
        }
        else // source is an LDAPCommand
        {
            LDAPCommand lc = (LDAPCommand) source;

            ILDAPRequest req = lc.getRequest();

            m_sentCommands.remove(new Integer(req.getMsgId()));
            req.commandFailed(this, lc, req);
        }
    }


    //
    // Implementation of IParseResponseAdvise
    //
    public void onException(Exception ex)
    {
        //
        // the parser stops after reporting, so each pending command fails with the exception
        //
        for (Enumeration e = m_sentCommands.elements(); e.hasMoreElements(); )
            ((LDAPCommand) e.nextElement()).fail(ex);
    }

    public void onResponse(BERModule ber)
    {
        // Expects LDAPMessage ::= SEQUENCE { messageID, protocolOp }. A message of another shape
        // makes these casts throw in the parser thread, which reports the exception and stops
        // reading.
        BERConstruct lm = (BERSequence) ber.getChildElement(0);
        
        BERIntbase msgid    = (BERInteger) lm.getChildElement(0);
        BERTag protocolOp = (BERTag) lm.getChildElement(1);
        ILDAPResult lr     = null;
        
        Integer messageid = new Integer((int) msgid.getValue());
        
        LDAPCommand lc = (LDAPCommand) m_sentCommands.get(messageid);
        
        //
        // a search result entry (tag 4) or reference (tag 19) is followed by
        // further responses for the same message id, so the command stays pending
        //
        if (protocolOp.getTagNumber() != LDAPSearchEntry.APPLICATION && protocolOp.getTagNumber() != 19)
        {
            m_sentCommands.remove(messageid);
        }
        
        //
        // notify the request that this response arrived. A message id with
        // no pending command, such as an unsolicited notification's, is dropped.
        //

        if (lc != null)
            lc.getRequest().onResponse(this, ber, lc);
    }

    /**
     * Pending commands keyed by Integer message id. Callers of send add entries, and the parser
     * thread reads and removes them. Hashtable synchronizes each single call.
     */
    private Hashtable m_sentCommands = new Hashtable();

    private BufferedOutputStream  m_ostrm;
    private ThreadedCommandQueue  m_commandThread;
    private CountDownLatch        m_connectDone;
    private ThreadedCommandPool   m_commandPool;
    private ParseResponseCommand  m_parseCommand;
    private String                m_host;
    private int                   m_port;

    /**
     * Null until a listener is added, hence the null checks before events are fired.
     */
    protected LDAPListener        m_listeners;
    private Socket                m_socket;
    private PropertyChangeSupport m_propertyChangeSupport;

}
