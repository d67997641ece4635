/*
 * Fans one interface call out to every listener in a shared set through a dynamic proxy: callers
 * add listeners to the set and call methods on listenerProxy, and the handler repeats each call on
 * every non-null entry.
 */
package app.dispatch;

import com.drabedex.android.app.BaseFragmentChanger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ListenerMulticaster<T>
{
    public final HashSet<T> listeners;
    // Proxy that forwards every call to all registered listeners
    public final T listenerProxy;

    public ListenerMulticaster()
    {
        listeners = new HashSet<>();
        // The proxy implements only BaseFragmentChanger.OnChangeFragmentListener, whatever T is,
        // and is loaded through that interface's class loader.
        listenerProxy = (T) Proxy.newProxyInstance(BaseFragmentChanger.OnChangeFragmentListener.class.getClassLoader(), new Class[] {
            BaseFragmentChanger.OnChangeFragmentListener.class
        }, new ProxyHandler());
    }

    public final class ProxyHandler
            implements InvocationHandler
    {

        @Override
        public final Object invoke(Object obj, Method method, Object aobj[])
                throws Throwable
        {
            if (method == null)
            {
                return null;
            }
            ArrayList arraylist;
            synchronized (listeners)
            {
                // Copying under the set's lock lets dispatch run on a snapshot, unaffected by
                // listeners added or removed meanwhile.
                arraylist = new ArrayList(listeners);
            }
            if (!arraylist.isEmpty())
            {
                Iterator iterator = arraylist.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    Object obj1 = iterator.next();
                    if (obj1 != null)
                    {
                        // HashSet order is unspecified, and an exception from one listener stops
                        // delivery to the rest.
                        method.invoke(obj1, aobj);
                    }
                } while (true);
            }
            return null;
        }

    }

}
