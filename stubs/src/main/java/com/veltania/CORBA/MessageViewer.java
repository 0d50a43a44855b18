// Stand-in for the ORB host, not the ORB itself: prints the ORB's and the plug-ins'
// messages to standard error.
package com.veltania.CORBA;

public class MessageViewer
{
    public static synchronized MessageViewer instance()
    {
        if (instance_ == null)
            instance_ = new MessageViewer();
        return instance_;
    }

    //
    // The ORB option ooc.orb.trace_level, 0 by default
    //
    public static int getTraceLevel()
    {
        String level = Properties.instance().getProperty("ooc.orb.trace_level");
        return level == null ? 0 : Integer.parseInt(level);
    }

    public void trace(int level, String msg)
    {
        if (level <= getTraceLevel())
            System.err.println("[ " + msg + " ]");
    }

    public void message(String msg)
    {
        System.err.println(msg);
    }

    public void warning(String msg)
    {
        System.err.println("warning: " + msg);
    }

    public void error(String msg)
    {
        System.err.println("error: " + msg);
    }

    private static MessageViewer instance_;
}
