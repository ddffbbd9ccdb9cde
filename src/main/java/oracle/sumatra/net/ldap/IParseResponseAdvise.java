package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERModule;

/** Callbacks for a parsed response or a failure while parsing it.
 */
interface IParseResponseAdvise
{
    /** Called with a parsed response.
     */
    public void onResponse(BERModule module);

    /** Called when parsing a response fails.
     */
    public void onException(Exception e);
}
