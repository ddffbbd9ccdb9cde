// Stand-in for the unavailable utility class oracle.net.util.NetException: only the members this library calls.
package oracle.net.util;

/** Wraps the I/O failure of a network command.
 */
public class NetException extends Exception
{
    public NetException(Throwable cause)
    {
        super(cause);
    }
}
