// Stand-in for the unavailable utility class oracle.net.util.NetEvent: only the members this library calls.
package oracle.net.util;

import java.util.EventObject;

/** A network event, carrying the exception of a failure when there is one.
 */
public class NetEvent extends EventObject
{
    private NetException m_exception;

    public NetEvent(Object source)
    {
        super(source);
    }

    public NetEvent(Object source, NetException exception)
    {
        super(source);
        m_exception = exception;
    }

    public NetException getException()
    {
        return m_exception;
    }
}
