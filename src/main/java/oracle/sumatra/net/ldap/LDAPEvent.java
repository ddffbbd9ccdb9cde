package oracle.sumatra.net.ldap;

import oracle.net.util.NetEvent;
import oracle.net.util.NetException;

/*
 * The LDAPEvent is fired to an LDAPListener implementation when an LDAP
 * request has completed and a result is available.
 *
 * The event includes the resulting response from the LDAP request
 * so that the user does not have to deal with all the low level
 * processing. It will basically only be received once for requests that
 * have a singular result, but search requests can receive multiple events per
 * search request.
 *
 * Multiple events can be received per request only if more than one entry
 * is found. That type of event would return an LDAPSearchEntry in the
 * getSearchEntry() method.  The last result would return an
 * LDAPSearchResponse in getSearchResponse() method and that will indicate
 * that no more events will be triggered to the LDAPListener.
 *
 * LDAPEvent also contains ths user parm given at the time of the
 * request, so that any user specific information can be returned to the
 * client as well.
 */
public class LDAPEvent extends NetEvent
{
    /**
     * Event with no response and no user parameter; every response getter returns null.
     */
    public LDAPEvent(LDAPSession source)
    {
        super(source);
    }

    /**
     * Failure event that carries the exception, while every response getter and getUserParm return
     * null.
     */
    public LDAPEvent(LDAPSession source, NetException exception)
    {
        super(source, exception);
    }

    /**
     * Each response constructor fills exactly one response field and the getters for the other
     * kinds return null, so a listener reads the getter matching its callback.
     */
    public LDAPEvent(LDAPSession source, LDAPBindResponse response, Object userParm)
    {
        super(source);
        m_bindResp = response;
        m_userParm = userParm;
    }
    
    public LDAPEvent(LDAPSession source, LDAPSearchResponse response, Object userParm)
    {
        super(source);
        m_srchResp = response;
        m_userParm = userParm;
    }
        
    public LDAPEvent(LDAPSession source, LDAPSearchEntry response, Object userParm)
    {
        super(source);
        m_srchEntry = response;
        m_userParm = userParm;
    }
        
    public LDAPEvent(LDAPSession source, LDAPAddResponse response, Object userParm)
    {
        super(source);
        m_addResp = response;
        m_userParm = userParm;
    }
        
    public LDAPEvent(LDAPSession source, LDAPDelResponse response, Object userParm)
    {
        super(source);
        m_delResp = response;
        m_userParm = userParm;
    }
        
    public LDAPEvent(LDAPSession source, LDAPModifyResponse response, Object userParm)
    {
        super(source);
        m_modifyResp = response;
        m_userParm = userParm;
    }
    
    public LDAPEvent(LDAPSession source, LDAPModifyRDNResponse response, Object userParm)
    {
        super(source);
        m_modifyRdnResp = response;
        m_userParm = userParm;
    }
        
    public LDAPEvent(LDAPSession source, LDAPCompareResponse response, Object userParm)
    {
        super(source);
        m_compareResp = response;
        m_userParm = userParm;
    }
        
    public LDAPSession getLDAPSessionSource()
    {
        // The cast holds because every constructor takes an LDAPSession as the source.
        return (LDAPSession)(getSource());
    }
    
    public Object getUserParm()
    {
        return m_userParm;
    }
    
    public LDAPBindResponse getBindResponse()
    {
        return m_bindResp;
    }
    
    public LDAPSearchResponse getSearchResponse()
    {
        return m_srchResp;
    }
    
    /**
     * Set once per found entry; the final search result arrives in a separate event through
     * getSearchResponse instead.
     */
    public LDAPSearchEntry getSearchEntry()
    {
        return m_srchEntry;
    }
    
    public LDAPAddResponse getAddResponse()
    {
        return m_addResp;
    }
    
    public LDAPDelResponse getDelResponse()
    {
        return m_delResp;
    }
    
    public LDAPModifyResponse getModifyResponse()
    {
        return m_modifyResp;
    }
    
    public LDAPModifyRDNResponse getModifyRDNResponse()
    {
        return m_modifyRdnResp;
    }
    
    public LDAPCompareResponse getCompareResponse()
    {
        return m_compareResp;
    }
    
    /**
     * Null for events built by the constructors that take no user parameter.
     */
    private Object                  m_userParm;
    private LDAPBindResponse        m_bindResp;
    private LDAPSearchResponse      m_srchResp;
    private LDAPSearchEntry         m_srchEntry;
    private LDAPAddResponse         m_addResp;
    private LDAPDelResponse         m_delResp;
    private LDAPModifyResponse      m_modifyResp;
    private LDAPModifyRDNResponse   m_modifyRdnResp;
    private LDAPCompareResponse     m_compareResp;
}
