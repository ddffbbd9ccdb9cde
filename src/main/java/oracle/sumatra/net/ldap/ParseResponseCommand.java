package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.net.util.ICommand;
import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

/**
 * Runs on a pool thread and decodes one BER message after another from the socket until done() is
 * called. Each message is handed to the advise object.
 */
class ParseResponseCommand implements ICommand
{
    public ParseResponseCommand(InputStream strm, IParseResponseAdvise advise)
    {
        m_strm = strm;
        m_advise = advise;
    }

    /**
     * Only sets the flag. The loop sees it after the blocking read returns or throws, for example
     * when the socket closes.
     */
    public synchronized void done()
    {
        m_done = true;
    }

    public void execute()
    {
        while (!m_done)
        {
            try
            {
                // Blocks until a whole message has been read.
                BERModule ber = new BERModule(m_strm);

                m_advise.onResponse(ber);
            }
            catch (BERException bex)
            {
                //
                // if m_done is true, this exception is due to the socket
                // being closed, it's okay
                //
                if (!m_done)
                {
                    m_advise.onException(bex);
                    // After a read error the stream position is unknown, so parsing stops instead
                    // of resyncing.
                    done();
                }
            }
            catch (Exception ex)
            {
                //
                // if m_done is true, this exception is due to the socket
                // being closed, it's okay
                //
                if (!m_done)
                {
                    m_advise.onException(ex);
                    done();
                }
            }
        }

        // Releases the stream and callback so they are not held after the loop ends.
        m_strm = null;
        m_advise = null;
    }

    private volatile boolean m_done = false;
    private InputStream m_strm;
    private IParseResponseAdvise m_advise;
}
