package oracle.sumatra.net.ldap;

import java.io.IOException;
import java.io.OutputStream;

/** Generic interface for an LDAP request.<br>
    See {@link LDAPSession} for details of sending the request
    to an LDAP server.<br>
 */
public interface ILDAPRequest extends ILDAPCommand
{
    /** The message id of the LDAP request<br><br>
     */
    public int getMsgId();

    /** Write the underlying LDAP request to the output stream
     */
    public void write(OutputStream commandStream)
         throws IOException;
}
