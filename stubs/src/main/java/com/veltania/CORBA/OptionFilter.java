// Stand-in for the ORB host, not the ORB itself: finds and removes the command-line options
// of one prefix, such as -FSSLport 4443.
package com.veltania.CORBA;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.BAD_PARAM;

public class OptionFilter
{
    public static class Option
    {
        public String name;
        public String[] value;
    }

    public OptionFilter(String where, String prefix)
    {
        where_ = where;
        prefix_ = prefix;
    }

    public void add(String name, int nargs)
    {
        nargs_.put(name, Integer.valueOf(nargs));
    }

    //
    // The options of this prefix in args, each with its values
    //
    public Enumeration parse(MessageViewer mv, String[] args)
    {
        Vector options = new Vector();
        for (int i = 0; i < args.length; i++)
        {
            int n = nargs(args[i]);
            if (n < 0)
                continue;
            if (i + n >= args.length)
            {
                mv.error(where_ + ": argument expected for " + args[i]);
                throw new BAD_PARAM();
            }
            Option opt = new Option();
            opt.name = args[i].substring(prefix_.length());
            opt.value = new String[n];
            System.arraycopy(args, i + 1, opt.value, 0, n);
            options.addElement(opt);
            i += n;
        }
        return options.elements();
    }

    //
    // args without the options of this prefix and their values
    //
    public String[] filter(String[] args)
    {
        Vector rest = new Vector();
        for (int i = 0; i < args.length; i++)
        {
            int n = nargs(args[i]);
            if (n < 0)
                rest.addElement(args[i]);
            else
                i += n;
        }
        String[] result = new String[rest.size()];
        rest.copyInto(result);
        return result;
    }

    //
    // How many values the option arg takes, -1 when it is no option of this prefix
    //
    private int nargs(String arg)
    {
        if (!arg.startsWith(prefix_))
            return -1;
        Integer n = (Integer)nargs_.get(arg.substring(prefix_.length()));
        return n == null ? -1 : n.intValue();
    }

    private String where_;
    private String prefix_;
    private Hashtable nargs_ = new Hashtable();
}
