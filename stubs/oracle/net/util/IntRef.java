// Stand-in for the unavailable utility class oracle.net.util.IntRef: only the members this library calls.
package oracle.net.util;

/** A mutable int, passed to decoders that count the bytes they read.
 */
public class IntRef
{
    private int m_value;

    public IntRef(int value)
    {
        m_value = value;
    }

    public int get()
    {
        return m_value;
    }

    public void set(int value)
    {
        m_value = value;
    }
}
