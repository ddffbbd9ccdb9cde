package oracle.sumatra.net.ldap;

import java.util.EventListener;

/*{
   Class: LDAPEventMulticaster
   Class Type: ClassInterface
 
   These classes allow for multiple LDAPListener implementations to
   register with an LDAPSession so that any LDAPEvents fired will
   be sent to all listeners.
}
{
   Variable: a
   Variable: b
   Protected event listeners.
}
{
   Function: LDAPEventMulticaster
   Protected constructor for allowing nodes to link.
}
{
   Function: remove
   Filter out the element to remove from the list of elements to notify.
}
{
   Function: add
   Add the element to the list of elements to notify.
}
{
   Function: <all>
   Calls the <all> method in every link.
}
{
   Function: addInternal
   Internal used to add an element to the list.
}
{
   Function: removeInternal
   Internal used to remove an element from the list.
}
*/
public class LDAPEventMulticaster implements LDAPListener
{
   /*{
      Constructor: LDAPEventMulticaster
   }
   */
   protected LDAPEventMulticaster(EventListener a, EventListener b)
   {
      // Either side may itself be a multicaster, so repeated adds form a tree; addInternal only
      // builds a node when both sides are non-null.
      this.a = a;
      this.b = b;
   }

   /*{
      Method: remove
   }
   */
   protected EventListener remove(EventListener oldL)
   {
      // Matches by identity and removes only this direct child, returning the other subtree
      // unchanged.
      if (oldL == a)
         return b;
      if (oldL == b)
         return a;
      EventListener a2 = removeInternal(a, oldL);
      EventListener b2 = removeInternal(b, oldL);
      // Returning this when nothing changed keeps the existing chain instead of building an equal
      // copy.
      if (a2 == a && b2 == b)
      {
         return this;
      }
      return addInternal(a2, b2);
   }

   /**
    * Every callback notifies a before b; an exception thrown by a keeps b from being called.
    */
   public void connected(LDAPEvent e)
   {
      ((LDAPListener)(a)).connected(e);
      ((LDAPListener)(b)).connected(e);
   }

   public void connectFailed(LDAPEvent e)
   {
      ((LDAPListener)(a)).connectFailed(e);
      ((LDAPListener)(b)).connectFailed(e);
   }

   public void bound(LDAPEvent e)
   {
      ((LDAPListener)(a)).bound(e);
      ((LDAPListener)(b)).bound(e);
   }

   public void searched(LDAPEvent e)
   {
      ((LDAPListener)(a)).searched(e);
      ((LDAPListener)(b)).searched(e);
   }

   public void searchFoundEntry(LDAPEvent e)
   {
      ((LDAPListener)(a)).searchFoundEntry(e);
      ((LDAPListener)(b)).searchFoundEntry(e);
   }

   public void added(LDAPEvent e)
   {
      ((LDAPListener)(a)).added(e);
      ((LDAPListener)(b)).added(e);
   }

   public void deleted(LDAPEvent e)
   {
      ((LDAPListener)(a)).deleted(e);
      ((LDAPListener)(b)).deleted(e);
   }

   public void modified(LDAPEvent e)
   {
      ((LDAPListener)(a)).modified(e);
      ((LDAPListener)(b)).modified(e);
   }

   public void modifiedRdn(LDAPEvent e)
   {
      ((LDAPListener)(a)).modifiedRdn(e);
      ((LDAPListener)(b)).modifiedRdn(e);
   }

   public void compared(LDAPEvent e)
   {
      ((LDAPListener)(a)).compared(e);
      ((LDAPListener)(b)).compared(e);
   }

   /*{
      Method: add
   }
   */
   public static LDAPListener add(LDAPListener a, LDAPListener b)
   {
      // When one argument is null the other is returned as is, so no wrapper exists until there
      // are two listeners.
      return (LDAPListener)addInternal(a, b);
   }

   /*{
      Method: remove
   }
   */
   public static LDAPListener remove(LDAPListener l, LDAPListener oldl)
   {
      // The result replaces the chain and is null once the last listener is gone.
      return (LDAPListener)removeInternal(l, oldl);
   }

   /*{
      Method: addInternal
   }
   */
   protected static EventListener addInternal(EventListener a, EventListener b)
   {
      if (a == null)
         return b;
      if (b == null)
         return a;
      return new LDAPEventMulticaster(a, b);
   }

   /*{
      Method: removeInternal
   }
   */
   protected static EventListener removeInternal(EventListener l, EventListener oldl)
   {
      // Removes oldl by identity from every branch below l; a plain listener that is not oldl is
      // kept.
      if (l == oldl || l == null)
         return null;
      if (l instanceof LDAPEventMulticaster)
         return ((LDAPEventMulticaster)l).remove(oldl);
      else
         return l;
   }

   protected EventListener a;
   protected EventListener b;
}
