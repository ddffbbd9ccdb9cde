package oracle.sumatra.net.ldap;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Descriptions of the interesting behavior of LDAPSession.
 */
public class LDAPSessionBeanInfo extends SimpleBeanInfo
{
    /**
     * provide descriptive attributes about the class
     * @return a BeanDescriptor
     * @see java.beans.BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor descr;

        descr = new BeanDescriptor(LDAPSession.class);
        descr.setDisplayName("LDAP");

        return descr;
    }

    /**
     * get the descriptors for the bean properties
     * @return an array of PropertyDescriptors
     * @see java.beans.PropertyDescriptor
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // Bound, because setHost and setPort fire change events under these same names.
            PropertyDescriptor hostProp = new PropertyDescriptor("Host", LDAPSession.class);
            hostProp.setBound(true);
            hostProp.setConstrained(false);

            PropertyDescriptor portProp = new PropertyDescriptor("Port", LDAPSession.class);
            portProp.setBound(true);
            portProp.setConstrained(false);

            PropertyDescriptor[] result = { hostProp, portProp };

            return result;
        }
        catch (IntrospectionException exc)
        {
            // A null result makes the Introspector fall back to reflection for the properties.
            return null;
        }
    }

    /**
     * get the bean's icon
     * @return the 16x16 color icon, or null for any other kind
     */
    public Image getIcon(int iconKind)
    {
        Image img = null;

        // Only the 16x16 colour icon exists. Every other kind returns null.
        if (iconKind == ICON_COLOR_16x16)
            img = loadImage("LDAPSession.gif");

        return img;
    }
}
