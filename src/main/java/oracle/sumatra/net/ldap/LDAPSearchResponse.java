package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

/**
 * LDAPSearchResponse Class.
 *
 * The LDAP Search Response. This class uses the JavaBER classes to
 * read and write its contents to and from a BER stream:
 *
 * <BR>
 * <p>The ASN.1 specification for the Search Response is:
 * <pre>
 *  SearchResultDone ::= [APPLICATION 5] LDAPResult
 *
 *</pre>
 * @see BERModule
 * @see BERSequence
 * @see BERTag
 * @see BERString
 * @see BERConstruct
 */

public class LDAPSearchResponse extends LDAPResult
{
//
// Key attributes of search applications.
//

    public static final int APPLICATION = 5;

/**
 * The constructor assigns the input BERModule to this LDAP
 * Search Response.
 *
 * @param inModule  - the BERModule containing a Search Response.
 */

    public LDAPSearchResponse(BERModule inModule)
    {
        // Wraps an already decoded module, so no stream is read here.
        super (inModule);
    }

/**
 * The constructor reads the LDAP Search Response from an InputStream
 * and stores it in this object.
 *
 * @param istrmA  - the InputStream containing the Search Response.
 *
 * @exception  BERException  if an array bounds violation occurs
 *             during reading of the datastream.
 */

    public LDAPSearchResponse(InputStream istrmA) throws BERException
    {
        // Reads one complete BER element from the stream before the superclass interprets it. A
        // truncated or malformed stream surfaces as BERException.
        super (new BERModule(istrmA));
    }

/**
 * The constructor Creates a LDAP Search Response from
 * LDAP protocol values that are supplied to it.
 *
 * @param inCode  - the  code.
 * @param inDn    - the LDAP DN string.
 * @param inErr   - the error string.
 * @param inMsgId  - the LDAP MsgId.
 *
 * @see BERTag
 */

    public LDAPSearchResponse(int    inCode,
                        String inDn,
                        String inErr,
                        int    inMsgId)
    {
        // Builds the response from values instead of decoding it.
        super (inCode, inDn, inErr, inMsgId);
    }

}
