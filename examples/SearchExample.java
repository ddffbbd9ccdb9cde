/*
 * Runs one bind and one subtree search over a single LDAPSession and prints what comes back. The
 * session reports results through listener callbacks, so each callback that main must wait for
 * puts its event on a blocking queue, and main takes the events off with next in the order the
 * requests went out: connect, bind, then search. Entries found by the search are printed straight
 * from their callback instead of being queued, so the next queued event after the search request
 * is the searched one. Arguments are host, port, bind DN, password and base DN, in that order.
 */
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.sumatra.net.ldap.LDAPAttribute;
import oracle.sumatra.net.ldap.LDAPBindRequest;
import oracle.sumatra.net.ldap.LDAPEvent;
import oracle.sumatra.net.ldap.LDAPFilterPresent;
import oracle.sumatra.net.ldap.LDAPListener;
import oracle.sumatra.net.ldap.LDAPSearchEntry;
import oracle.sumatra.net.ldap.LDAPSearchRequest;
import oracle.sumatra.net.ldap.LDAPSession;
import oracle.sumatra.net.ldap.LDAPUnbindRequest;

/**
 * Connects, binds, searches the subtree of a base DN, prints each entry and the final result
 * code, then unbinds and disconnects.
 *
 * Usage: java -cp target/classes examples/SearchExample.java host port bindDN password baseDN
 */
public class SearchExample
{
    public static void main(String[] args) throws Exception
    {
        // Hand-off between the listener callbacks and main; the linked queue is unbounded, so add
        // never blocks a callback.
        BlockingQueue<LDAPEvent> events = new LinkedBlockingQueue<>();
        LDAPSession session = new LDAPSession(args[0], Integer.parseInt(args[1]));
        // connected and connectFailed both feed the queue, so the first event main takes is one or
        // the other, and the exception on it tells which.
        session.addLDAPListener(new LDAPListener()
        {
            public void connected(LDAPEvent event) { events.add(event); }
            public void connectFailed(LDAPEvent event) { events.add(event); }
            public void bound(LDAPEvent event) { events.add(event); }
            public void searched(LDAPEvent event) { events.add(event); }
            public void searchFoundEntry(LDAPEvent event) { print(event.getSearchEntry()); }
            // The example sends no add, delete, modify, rename or compare request, so these
            // callbacks have nothing to do.
            public void added(LDAPEvent event) { }
            public void deleted(LDAPEvent event) { }
            public void modified(LDAPEvent event) { }
            public void modifiedRdn(LDAPEvent event) { }
            public void compared(LDAPEvent event) { }
        });

        session.connect();
        LDAPEvent connected = next(events);
        if (connected.getException() != null)
            throw new IllegalStateException("cannot connect", connected.getException());

        // The null second argument is the user parameter a listener can read back from the event;
        // nothing here needs one.
        session.send(new LDAPBindRequest(LDAPBindRequest.VERSION, args[2], LDAPBindRequest.SIMPLE, args[3]), null);
        // A failed bind does not stop the example: its result code is printed (0 on success, 49
        // for invalid credentials in LDAP) and the search is still sent.
        System.out.println("bind result code: " + next(events).getBindResponse().getResultCode());

        // Size and time limits of 0 leave the search unlimited in LDAP, a present filter on
        // objectClass matches every entry, typesOnly false asks for values, and the empty
        // attribute list asks for all user attributes.
        session.send(new LDAPSearchRequest(args[4], LDAPSearchRequest.WHOLE_SUBTREE,
                                           LDAPSearchRequest.NEVER_DEREF_ALIASES, 0, 0, false,
                                           new LDAPFilterPresent("objectClass"), new String[0]), null);
        System.out.println("search result code: " + next(events).getSearchResponse().getResultCode());

        // An unbind has no response in LDAP, so nothing is taken from the queue for it.
        session.send(new LDAPUnbindRequest(), null);
        session.disconnect();
        // Polls every 10 ms until the session reports the connection closed, so main does not
        // return while the disconnect is still under way.
        while (session.isConnected())
            Thread.sleep(10);
    }

    static LDAPEvent next(BlockingQueue<LDAPEvent> events) throws InterruptedException
    {
        // Waits at most 30 seconds; poll gives null on timeout, which becomes an exception, so an
        // unanswered request ends the program instead of hanging it.
        LDAPEvent event = events.poll(30, TimeUnit.SECONDS);
        if (event == null)
            throw new IllegalStateException("no answer from the server");
        return event;
    }

    static void print(LDAPSearchEntry entry)
    {
        System.out.println("dn: " + entry.getName());
        // Prints one indented "type: value" line per value, so an attribute with two mail values
        // gives two lines.
        for (LDAPAttribute attribute : entry.getAttributes())
            for (String value : attribute.getValues())
                System.out.println("    " + attribute.getType() + ": " + value);
    }
}
