/*
 * Represents the result of an LDAP delete request. It can wrap an already decoded BER module,
 * decode one from a stream, or be built from plain fields, and LDAPResult does all parsing and
 * storage.
 */
package oracle.sumatra.net.ldap;

import java.io.InputStream;

import oracle.sumatra.net.ber.BERException;
import oracle.sumatra.net.ber.BERModule;

/*{
   Variable: APPLICATION
   Application tag number of the delete response.
}
*/
public class LDAPDelResponse extends LDAPResult
{
   /*{
      Constructor: LDAPDelResponse
   }
   */
   public LDAPDelResponse(BERModule response)
   {
      // Uses the decoded module as it is, without reading anything further.
      super(response);
   }

   /*{
      Constructor: LDAPDelResponse
   }
   */
   public LDAPDelResponse(InputStream response)
      throws BERException
   {
      // Decodes the stream into a module first, so a BERException from decoding reaches the
      // caller.
      super(new BERModule(response));
   }

   /*{
      Constructor: LDAPDelResponse
   }
   */
   public LDAPDelResponse(int resultCode,
                          String matchedDn,
                          String diagnosticMessage,
                          int msgid)
   {
      // Builds a result with no server reply, such as a client-side failure result.
      super(resultCode, matchedDn, diagnosticMessage, msgid);
   }

   /*{
      Variable: APPLICATION
   }
   */
   public static final int APPLICATION = 11;
}
