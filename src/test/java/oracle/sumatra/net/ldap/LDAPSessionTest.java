/*
 * Exercises LDAPSession end to end against an UnboundID in-memory directory server, started once
 * for the class on a port the system picks and loaded from examples/example.ldif plus an empty
 * Scratch unit. Each test instance gets its own Recorder, which queues each listener call as a
 * method name and its event. Helpers such as connect, bind, search and compare send a request and
 * then take calls in order, failing when the next call is of another kind or none comes within ten
 * seconds. The server's access log is kept in a list so requests with no response, such as unbind
 * and abandon, can be shown to have reached the server. The server and its data are shared by
 * every test, so tests that change entries use distinct names.
 */
package oracle.sumatra.net.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/** Each job of LDAPSession against UnboundID's in-memory directory server on a free local port. */
class LDAPSessionTest
{
    static final String BASE = "dc=example,dc=com";
    static final String PEOPLE = "ou=People," + BASE;
    /**
     * The entry compare and search tests use; its sn must be Doe and its password secret for their
     * expected codes to hold.
     */
    static final String JDOE = "uid=jdoe," + PEOPLE;
    static final String ADMIN = "cn=Directory Manager";
    /** Entries the tests add, rename or delete live here, apart from the example's. */
    static final String SCRATCH = "ou=Scratch," + BASE;

    /**
     * Shared by every test and created in startServer, so it must run before any test reads the
     * listen port.
     */
    static InMemoryDirectoryServer server;
    /**
     * Server threads append while tests stream over it; a copy-on-write list allows both at once.
     */
    static final List<String> accessLog = new CopyOnWriteArrayList<>();

    /**
     * JUnit creates a new instance for each test by default, so calls queued in one test never
     * reach the next.
     */
    final Recorder recorder = new Recorder();

    @BeforeAll
    static void startServer() throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        config.addAdditionalBindCredentials(ADMIN, "password");
        // Port 0 lets the system choose a free port, read back later with getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        config.setAccessLogHandler(new Handler()
        {
            public void publish(LogRecord record) { accessLog.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        server = new InMemoryDirectoryServer(config);
        // The true argument clears existing data before importing, so the scratch unit is added
        // after it.
        server.importFromLDIF(true, new File("examples/example.ldif"));
        server.add("dn: " + SCRATCH, "objectClass: organizationalUnit", "ou: Scratch");
        server.startListening();
    }

    @AfterAll
    static void stopServer()
    {
        server.shutDown(true);
    }

    /** Records each listener call, in order, with its event. */
    static class Recorder implements LDAPListener
    {
        final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        Object[] next() throws InterruptedException
        {
            // Waits up to ten seconds per event and fails on timeout instead of blocking the test
            // forever.
            Object[] call = calls.poll(10, TimeUnit.SECONDS);
            assertNotNull(call, "no event");
            return call;
        }

        LDAPEvent await(String method) throws InterruptedException
        {
            Object[] call = next();
            // Fails when events arrive in another order than the test expects, for example bound
            // before connected.
            assertEquals(method, call[0]);
            return (LDAPEvent)call[1];
        }

        private void record(String method, LDAPEvent event) { calls.add(new Object[] { method, event }); }
        public void connected(LDAPEvent event) { record("connected", event); }
        public void connectFailed(LDAPEvent event) { record("connectFailed", event); }
        public void bound(LDAPEvent event) { record("bound", event); }
        public void searched(LDAPEvent event) { record("searched", event); }
        public void searchFoundEntry(LDAPEvent event) { record("searchFoundEntry", event); }
        public void added(LDAPEvent event) { record("added", event); }
        public void deleted(LDAPEvent event) { record("deleted", event); }
        public void modified(LDAPEvent event) { record("modified", event); }
        public void modifiedRdn(LDAPEvent event) { record("modifiedRdn", event); }
        public void compared(LDAPEvent event) { record("compared", event); }
    }

    LDAPSession connect() throws Exception
    {
        LDAPSession session = new LDAPSession("localhost", server.getListenPort());
        session.addLDAPListener(recorder);
        session.connect();
        // Takes the connected event here so later awaits see only events for requests.
        recorder.await("connected");
        return session;
    }

    int bind(LDAPSession session, String dn, String password) throws Exception
    {
        // The DN doubles as the user parameter and is checked on the bound event, proving each
        // event carries the parameter of its own request.
        session.send(new LDAPBindRequest(LDAPBindRequest.VERSION, dn, LDAPBindRequest.SIMPLE, password), dn);
        LDAPEvent event = recorder.await("bound");
        assertEquals(dn, event.getUserParm());
        return event.getBindResponse().getResultCode();
    }

    LDAPSession open() throws Exception
    {
        LDAPSession session = connect();
        // Binding as the configured manager must give 0, success, before a test goes on.
        assertEquals(0, bind(session, ADMIN, "password"));
        return session;
    }

    /** Searches the subtree of base, checks the result code and returns the entries found. */
    List<LDAPSearchEntry> search(LDAPSession session, String base, ILDAPFilter filter, boolean typesOnly, int code,
                                 String... attributes) throws Exception
    {
        session.send(new LDAPSearchRequest(base, LDAPSearchRequest.WHOLE_SUBTREE,
                                           LDAPSearchRequest.NEVER_DEREF_ALIASES, 0, 0,
                                           typesOnly, filter, attributes), "search");
        List<LDAPSearchEntry> entries = new ArrayList<>();
        Object[] call;
        // Collects entries until the first call of another kind, which must be searched. Searching
        // People for objectClass gives four searchFoundEntry calls, the People unit itself and its
        // three people, then searched.
        while ("searchFoundEntry".equals((call = recorder.next())[0]))
            entries.add(((LDAPEvent)call[1]).getSearchEntry());
        assertEquals("searched", call[0]);
        LDAPEvent done = (LDAPEvent)call[1];
        assertEquals("search", done.getUserParm());
        assertEquals(code, done.getSearchResponse().getResultCode());
        return entries;
    }

    /** The leading RDN of each entry found, sorted. */
    List<String> rdns(LDAPSession session, String base, ILDAPFilter filter) throws Exception
    {
        List<String> rdns = new ArrayList<>();
        for (LDAPSearchEntry entry : search(session, base, filter, false, 0))
            rdns.add(entry.getName().substring(0, entry.getName().indexOf(',')));
        // Sorting makes the expected lists independent of the order the server returns entries in.
        rdns.sort(null);
        return rdns;
    }

    static Map<String, List<String>> attributes(LDAPSearchEntry entry)
    {
        Map<String, List<String>> map = new HashMap<>();
        for (LDAPAttribute attribute : entry.getAttributes())
            map.put(attribute.getType(), Arrays.asList(attribute.getValues()));
        return map;
    }

    static LDAPAttributeValueAssertion ava(String type, String value)
    {
        return new LDAPAttributeValueAssertion(type, value);
    }

    static Vector<ILDAPFilter> filters(ILDAPFilter... filters)
    {
        return new Vector<>(Arrays.asList(filters));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Checks the condition every 10 ms and fails once ten seconds have passed without it
        // turning true.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); !condition.getAsBoolean(); Thread.sleep(10))
            assertTrue(System.nanoTime() < end, "timed out");
    }

    int compare(LDAPSession session, String value) throws Exception
    {
        // The value doubles as the user parameter, so the event is checked against the request
        // that caused it.
        session.send(new LDAPCompareRequest(JDOE, ava("sn", value)), value);
        LDAPEvent event = recorder.await("compared");
        assertEquals(value, event.getUserParm());
        return event.getCompareResponse().getResultCode();
    }

    @Test
    void connectReportsConnectedOrTheCauseOfTheFailure() throws Exception
    {
        assertTrue(connect().isConnected());

        int closedPort;
        // Opens a socket on a free port and closes it again, leaving a port where nothing is
        // likely to listen, so the connect there is refused.
        try (ServerSocket socket = new ServerSocket(0))
        {
            closedPort = socket.getLocalPort();
        }
        LDAPSession refused = new LDAPSession("localhost", closedPort);
        refused.addLDAPListener(recorder);
        refused.connect();
        // The listener receives the refusal wrapped, with ConnectException as the cause.
        assertTrue(recorder.await("connectFailed").getException().getCause() instanceof ConnectException);
        assertFalse(refused.isConnected());
    }

    @Test
    void bindGivesTheResultCodeAndCanBeRepeatedOnOneConnection() throws Exception
    {
        // a bind sent before the queued connect has run waits for its socket; ids start at 1
        LDAPMessage.s_msgid = 0;
        LDAPSession early = new LDAPSession("localhost", server.getListenPort());
        early.addLDAPListener(recorder);
        early.connect();
        LDAPBindRequest first = new LDAPBindRequest(LDAPBindRequest.VERSION, JDOE, LDAPBindRequest.SIMPLE, "secret");
        // The message ID is fixed when the request object is built, before it is sent.
        assertEquals(1, first.getMsgId());
        early.send(first, JDOE);
        recorder.await("connected");
        assertEquals(0, recorder.await("bound").getBindResponse().getResultCode());

        LDAPSession session = connect();
        // 49 is invalid credentials in LDAP; a later bind on the same connection still succeeds,
        // including as a different user.
        assertEquals(49, bind(session, JDOE, "wrong"));
        assertEquals(0, bind(session, JDOE, "secret"));
        assertEquals(0, bind(session, "uid=asmith," + PEOPLE, "alice"));

        // every response still reaches its listener after the binds
        for (int i = 0; i < 20; i++)
            assertEquals(4, search(session, PEOPLE, new LDAPFilterPresent("objectClass"), false, 0).size());
    }

    @Test
    void searchFindsEntriesThroughEachKindOfFilter() throws Exception
    {
        LDAPSession session = open();

        List<LDAPSearchEntry> found = search(session, PEOPLE, new LDAPFilterEqualityMatch(ava("uid", "jdoe")), false, 0);
        assertEquals(1, found.size());
        assertEquals(JDOE, found.get(0).getName());
        assertEquals(List.of("John Doe"), attributes(found.get(0)).get("cn"));
        // Substring filters: cn beginning with Jo finds only jdoe; sn containing o finds bjones
        // and jdoe; sn ending in th finds only asmith.
        assertEquals(List.of("uid=jdoe"), rdns(session, PEOPLE, new LDAPFilterSubStrings("cn", LDAPFilterSubStrings.INITIAL, "Jo")));
        assertEquals(List.of("uid=bjones", "uid=jdoe"), rdns(session, PEOPLE, new LDAPFilterSubStrings("sn", LDAPFilterSubStrings.ANY, "o")));
        assertEquals(List.of("uid=asmith"), rdns(session, PEOPLE, new LDAPFilterSubStrings("sn", LDAPFilterSubStrings.FINAL, "th")));
        // Ordering filters compare sn values, so at least Jones keeps bjones and asmith, and at
        // most Doe keeps only jdoe.
        assertEquals(List.of("uid=asmith", "uid=bjones"), rdns(session, PEOPLE, new LDAPFilterGreaterOrEqual(ava("sn", "Jones"))));
        assertEquals(List.of("uid=jdoe"), rdns(session, PEOPLE, new LDAPFilterLessOrEqual(ava("sn", "Doe"))));
        assertEquals(List.of("uid=jdoe"), rdns(session, PEOPLE, new LDAPFilterAnd(filters(
            new LDAPFilterEqualityMatch(ava("givenName", "John")), new LDAPFilterPresent("mail")))));
        assertEquals(List.of("uid=bjones", "uid=jdoe"), rdns(session, PEOPLE, new LDAPFilterOr(filters(
            new LDAPFilterEqualityMatch(ava("uid", "jdoe")), new LDAPFilterEqualityMatch(ava("uid", "bjones"))))));
        // Everything under People except the people themselves leaves only the People unit, the
        // search base.
        assertEquals(List.of("ou=People"), rdns(session, PEOPLE, new LDAPFilterNot(
            new LDAPFilterEqualityMatch(ava("objectClass", "inetOrgPerson")))));
        // The server answers the approximate-match filter with code 18 and no entries.
        assertTrue(search(session, PEOPLE, new LDAPFilterApproxMatch(ava("sn", "Doe")), false, 18).isEmpty());

        // a search result reference in the answer keeps the search pending for its other responses
        server.add("dn: ou=Elsewhere," + BASE, "objectClass: referral", "objectClass: extensibleObject",
                   "ou: Elsewhere", "ref: ldap://localhost:1/ou=Elsewhere," + BASE);
        assertEquals(List.of("uid=jdoe"), rdns(session, BASE, new LDAPFilterEqualityMatch(ava("uid", "jdoe"))));

        ILDAPFilter jdoe = new LDAPFilterEqualityMatch(ava("uid", "jdoe"));
        // Naming one attribute returns only that one; with typesOnly set the types come back with
        // empty value lists.
        assertEquals(Map.of("mail", List.of("jdoe@example.com")),
                     attributes(search(session, PEOPLE, jdoe, false, 0, "mail").get(0)));
        assertEquals(Map.of("mail", List.of(), "sn", List.of()),
                     attributes(search(session, PEOPLE, jdoe, true, 0, "mail", "sn").get(0)));
    }

    @Test
    void addCreatesAnEntryOnlyOnce() throws Exception
    {
        LDAPSession session = open();
        LDAPAttribute[] attributes = {
            new LDAPAttribute("objectClass", new String[] { "top", "organizationalUnit" }),
            new LDAPAttribute("ou", "Added") };
        // The same add is sent twice: 0 the first time, then 68, entry already exists, and the
        // search afterwards finds a single entry.
        for (int code : new int[] { 0, 68 })
        {
            session.send(new LDAPAddRequest("ou=Added," + SCRATCH, attributes), "add");
            LDAPEvent event = recorder.await("added");
            assertEquals("add", event.getUserParm());
            assertEquals(code, event.getAddResponse().getResultCode());
        }
        assertEquals(List.of("ou=Added"), rdns(session, SCRATCH, new LDAPFilterEqualityMatch(ava("ou", "Added"))));
    }

    @Test
    void deleteRemovesAnEntryOrReportsItMissing() throws Exception
    {
        server.add("dn: ou=Gone," + SCRATCH, "objectClass: organizationalUnit", "ou: Gone");
        LDAPSession session = open();
        // Deleting the same DN twice gives 0, then 32, no such object.
        for (int code : new int[] { 0, 32 })
        {
            session.send(new LDAPDelRequest("ou=Gone," + SCRATCH), "delete");
            assertEquals(code, recorder.await("deleted").getDelResponse().getResultCode());
        }
    }

    @Test
    void modifyAddsDeletesAndReplacesValues() throws Exception
    {
        server.add("dn: uid=mod," + SCRATCH, "objectClass: inetOrgPerson", "uid: mod", "cn: Old", "sn: Mod",
                   "mail: one@example.com", "mail: two@example.com", "description: gone");
        LDAPSession session = open();
        // Deleting an attribute with no values removes it entirely, so description is missing from
        // the result, while deleting one mail value keeps the other.
        LDAPModification[] changes = {
            new LDAPModification(LDAPModification.ADD, new LDAPAttribute("telephoneNumber", "555")),
            new LDAPModification(LDAPModification.DELETE, new LDAPAttribute("mail", "one@example.com")),
            new LDAPModification(LDAPModification.DELETE, new LDAPAttribute("description")),
            new LDAPModification(LDAPModification.REPLACE, new LDAPAttribute("cn", "New")) };
        session.send(new LDAPModifyRequest("uid=mod," + SCRATCH, changes), "modify");
        assertEquals(0, recorder.await("modified").getModifyResponse().getResultCode());

        Map<String, List<String>> entry = attributes(search(session, SCRATCH, new LDAPFilterEqualityMatch(ava("uid", "mod")), false, 0,
                                                            "telephoneNumber", "mail", "description", "cn").get(0));
        assertEquals(Map.of("telephoneNumber", List.of("555"), "mail", List.of("two@example.com"), "cn", List.of("New")), entry);
    }

    @Test
    void modifyRdnRenamesTheEntry() throws Exception
    {
        server.add("dn: uid=old," + SCRATCH, "objectClass: inetOrgPerson", "uid: old", "cn: To Rename", "sn: Old");
        LDAPSession session = open();
        // The true flag asks the server to delete the old RDN value; the entry is then found by cn
        // under its new name.
        session.send(new LDAPModifyRDNRequest("uid=old," + SCRATCH, "uid=renamed", true), "rename");
        assertEquals(0, recorder.await("modifiedRdn").getModifyRDNResponse().getResultCode());
        assertEquals(List.of("uid=renamed"), rdns(session, SCRATCH, new LDAPFilterEqualityMatch(ava("cn", "To Rename"))));
    }

    @Test
    void compareAnswersTrueOrFalse() throws Exception
    {
        LDAPSession session = open();
        // LDAP compare answers 6 for true and 5 for false, not 0.
        assertEquals(6, compare(session, "Doe"));
        assertEquals(5, compare(session, "Smith"));
    }

    @Test
    void abandonReachesTheServerAndTheSessionGoesOn() throws Exception
    {
        LDAPSession session = open();
        LDAPCommand command = session.send(new LDAPCompareRequest(JDOE, ava("sn", "Doe")), null);
        recorder.await("compared");
        // abandon yields a command that must itself be executed for the abandon request to be
        // sent.
        command.abandon().execute();
        LDAPCommand cancelled = session.send(new LDAPCompareRequest(JDOE, ava("sn", "Doe")), null);
        recorder.await("compared");
        assertTrue(cancelled.cancel());

        // the server reads requests in order, so the next answer comes after the abandons were seen
        assertEquals(6, compare(session, "Doe"));
        // Each abandon must appear in the access log naming the message ID of the request it
        // targets.
        for (LDAPCommand abandoned : new LDAPCommand[] { command, cancelled })
            assertTrue(accessLog.stream().anyMatch(line -> line.contains("ABANDON REQUEST")
                && line.contains("idToAbandon=" + abandoned.getRequest().getMsgId())), accessLog.toString());
    }

    @Test
    void unbindAndDisconnectCloseTheConnection() throws Exception
    {
        LDAPSession session = open();
        LDAPUnbindRequest unbind = new LDAPUnbindRequest();
        session.send(unbind, null);
        session.disconnect();
        // Waits for the session to report the connection closed, then for the server to log the
        // unbind under that request's message ID.
        waitFor(() -> !session.isConnected());
        waitFor(() -> accessLog.stream().anyMatch(line -> line.contains("UNBIND REQUEST")
            && line.contains("msgID=" + unbind.getMsgId())));
    }

    @Test
    void aFailedRequestReachesTheListenerAsCode80() throws Exception
    {
        // a peer that closes the connection leaves the bind sent to it pending until the parser fails
        try (ServerSocket listener = new ServerSocket(0))
        {
            LDAPSession closed = new LDAPSession("localhost", listener.getLocalPort());
            closed.addLDAPListener(recorder);
            closed.connect();
            try (Socket peer = listener.accept())
            {
                // connected is told on the queue thread and could otherwise come after the failure
                recorder.await("connected");
                closed.send(new LDAPBindRequest(LDAPBindRequest.VERSION, ADMIN, LDAPBindRequest.SIMPLE, "password"), "pending");
            }
            LDAPEvent pending = recorder.await("bound");
            assertEquals("pending", pending.getUserParm());
            // 80 is the code the session reports for a request that failed locally, with the user
            // parameter kept.
            assertEquals(80, pending.getBindResponse().getResultCode());
        }

        LDAPSession session = open();
        // Drops every server connection without notice while the session still believes it is
        // connected.
        server.closeAllConnections(false);

        // the first write after the close may still be accepted by the socket; later ones fail. A
        // request still pending when the parser reads the close fails through the parser instead.
        String error = "";
        // Retries up to 50 times until the failure text names a SocketException; every event in
        // between must still be the late compare with code 80.
        for (int i = 0; !error.contains("SocketException") && i < 50; i++)
        {
            session.send(new LDAPCompareRequest(JDOE, ava("sn", "Doe")), "late");
            // Polls briefly instead of using await, since a request the socket accepted may get no
            // answer within the wait.
            Object[] call = recorder.calls.poll(200, TimeUnit.MILLISECONDS);
            if (call != null)
            {
                LDAPEvent event = (LDAPEvent)call[1];
                assertEquals("late", event.getUserParm());
                assertEquals(80, event.getCompareResponse().getResultCode());
                error = event.getCompareResponse().getErrorMessage();
            }
        }
        assertTrue(error.contains("SocketException"), error);
    }

    @Test
    void everyAddedListenerGetsEachEventUntilRemoved() throws Exception
    {
        LDAPSession session = open();
        Recorder other = new Recorder();
        session.addLDAPListener(other);
        compare(session, "Doe");
        // A second listener receives the same events as the first.
        other.await("compared");

        session.removeLDAPListener(recorder);
        session.send(new LDAPCompareRequest(JDOE, ava("sn", "Doe")), null);
        other.await("compared");
        // Once removed, the first recorder gets nothing more, even while the second still receives
        // events.
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    void theBeanFiresPropertyChangesAndDescribesItself() throws Exception
    {
        LDAPSession session = new LDAPSession();
        List<PropertyChangeEvent> changes = new ArrayList<>();
        session.addPropertyChangeListener(changes::add);
        session.setHost("ldap.example.com");
        session.setPort(1389);
        // Property names are capitalised, and the events arrive in the order the setters ran.
        assertEquals("Host", changes.get(0).getPropertyName());
        assertEquals("ldap.example.com", changes.get(0).getNewValue());
        assertEquals("Port", changes.get(1).getPropertyName());
        assertEquals(1389, changes.get(1).getNewValue());

        BeanInfo info = Introspector.getBeanInfo(LDAPSession.class);
        assertEquals("LDAP", info.getBeanDescriptor().getDisplayName());
        Map<String, PropertyDescriptor> properties = new HashMap<>();
        for (PropertyDescriptor property : info.getPropertyDescriptors())
            properties.put(property.getName(), property);
        // Both properties are described as bound, matching the change events fired above; a 16x16
        // colour icon exists, but no 32x32 mono one.
        assertTrue(properties.get("Host").isBound());
        assertTrue(properties.get("Port").isBound());
        assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
        assertNull(info.getIcon(BeanInfo.ICON_MONO_32x32));
    }
}
