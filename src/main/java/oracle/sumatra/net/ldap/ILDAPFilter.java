package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;

/** A search filter that can be encoded as a BER element.
 */
public interface ILDAPFilter
{
    /**
     * Returns this filter encoded as a BER element.
     */
    public BERElement getBERElement();
}
