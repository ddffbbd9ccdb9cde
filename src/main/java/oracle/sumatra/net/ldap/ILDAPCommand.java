package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERModule;

/** Command interface between {@link LDAPSession} and
    {@link ILDAPRequest}.
 */
interface ILDAPCommand
{
    /** Used to callback the parent {@link LDAPSession} when
        a command fails

        @param session The session involved
        @param command The command that is being handled
        @param request The request that failed
     */
    public void commandFailed(LDAPSession session,
                              LDAPCommand command,
                              ILDAPRequest request);

    /** Used to callback the parent {@link LDAPSession} when
        a response comes back from the LDAP server
        @param session The session involved
        @param module The response as received
        @param command The command the response belongs to
     */
    public void onResponse(LDAPSession session,
                           BERModule module,
                           LDAPCommand command);
}
