package oracle.sumatra.net.ldap;

import java.util.EventListener;

/*
 * LDAPListener is implemented by the end user in any of their
 * classes that want to be called back during an asynchronous
 * LDAP request.  Although an LDAPListener implementation
 * can be registered with an LDAPSession, the user should
 * use the LDAPEventMulticaster class to register with the
 * LDAPSession used to send the request.  This will allow
 * for multiple listeners if needed.
 *
 * Most of the methods correspond to a specific LDAP
 * request, so that the user can create the LDAPListener
 * in any of their classes and respond to the events that
 * they are only concerned with.
 */
public interface LDAPListener extends EventListener
{
    /*
     * Called when the session has connected to the server.
     * 
     * event: a Sumatra LDAPEvent indicating the connection.
     */
    public void connected(LDAPEvent event);

    /*
     * Called when the session could not connect to the server.
     * 
     * event: a Sumatra LDAPEvent indicating the failed connection.
     */
    public void connectFailed(LDAPEvent event);

    /*
     * Called during an authentication (bind) request.  Process
     * any bind errors here.
     *
     * This will be called for every LDAP request that receives
     * a result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP bind request.
     */
    public void bound(LDAPEvent event);

    /*
     * Called after a client has sent an LDAP search request to
     * the server.  Applications should handle all error
     * conditions here.
     *
     * This will be called for every LDAP request that receives
     * a search result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP search request.
     */
    public void searched(LDAPEvent event);

    /*
     * Called for every entry that is returned from an LDAP
     * search response.
     *
     * This will be called for every entry that is returned
     * from a LDAP search request, and may or may not be
     * called based on whether a search is a success or failure.
     * 
     * event: a Sumatra LDAPEvent indicating one of the
     *      entries returned from an LDAP search request.
     */
    public void searchFoundEntry(LDAPEvent event);

    /*
     * Called after a client has sent an add request to the server,
     * and the server has returned the result.
     *
     * This will be called for every LDAP request that receives
     * a result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP add request.
     */
    public void added(LDAPEvent event);

    /*
     * Called after a client has sent a delete request to the
     * server, and the server has returned the result.
     *
     * This will be called for every LDAP request that receives
     * a result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP delete request.
     */
    public void deleted(LDAPEvent event);

    /*
     * Called after a client has sent a modification to an object,
     * and the server has returned the result.
     *
     * This will be called for every LDAP request that receives
     * a result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP modify request.
     */
    public void modified(LDAPEvent event);

    /*
     * Called after a client has sent a modification to an object's
     * relative distinguished name, and the server has returned
     * the result.
     *
     * This will be called for every LDAP request that receives
     * a result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP modify object's rdn request.
     */
    public void modifiedRdn(LDAPEvent event);

    /*
     * Called after a client has compared some information against
     * an object (password is one such example), and the server
     * has returned the result.
     *
     * This will be called for every LDAP request that receives
     * a result, so it IS guaranteed to only be
     * called once.
     * 
     * event: a Sumatra LDAPEvent indicating the result from the
     *      LDAP compare request.
     */
    public void compared(LDAPEvent event);
}
