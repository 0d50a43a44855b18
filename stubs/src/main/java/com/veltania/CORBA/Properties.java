// Stand-in for the ORB host, not the ORB itself: the process-wide ORB properties, which
// start as the JVM's system properties.
package com.veltania.CORBA;

import java.util.Enumeration;
import java.util.Vector;

public class Properties
{
    public static synchronized Properties instance()
    {
        if (instance_ == null)
            instance_ = new Properties();
        return instance_;
    }

    private Properties()
    {
        props_.putAll(System.getProperties());
    }

    public void merge(java.util.Properties props)
    {
        props_.putAll(props);
    }

    public void setProperty(String key, String value)
    {
        props_.setProperty(key, value);
    }

    public String getProperty(String key)
    {
        return props_.getProperty(key);
    }

    //
    // The keys that start with prefix
    //
    public String[] getKeys(String prefix)
    {
        Vector keys = new Vector();
        for (Enumeration e = props_.propertyNames(); e.hasMoreElements(); )
        {
            String key = (String)e.nextElement();
            if (key.startsWith(prefix))
                keys.addElement(key);
        }
        String[] result = new String[keys.size()];
        keys.copyInto(result);
        return result;
    }

    private java.util.Properties props_ = new java.util.Properties();
    private static Properties instance_;
}
