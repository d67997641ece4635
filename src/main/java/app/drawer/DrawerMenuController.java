package app.drawer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.base2.BaseHelper;
import com.drabedex.preference.StringIds;
import app.dispatch.ListenerMulticaster;
import app.navigation2.ActivityChanger;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Kontroler menu bocznego.
 */
public class DrawerMenuController extends androidx.appcompat.app.ActionBarDrawerToggle implements NavigationView.OnNavigationItemSelectedListener
{
    // Pola

    public HashMap<Integer, MenuEntry> entriesById = new HashMap();
    /**
     * Run once by d() and then cleared; setting it again replaces any action not yet run.
     */
    public MenuEntry pendingCallback;
    public NavigationView navigationView;
    public DrawerFragmentListener fragmentListener;
    public DrawerLayout drawerLayout;
    /**
     * Leaf items only, collected once in the constructor; items added to the menu later are not
     * tracked here.
     */
    public final ArrayList<MenuItem> menuItems;

    // Konstruktory

    /**
     * Konstruktor.
     *
     * @param activityEx activity rozszerzone typem {@link ActivityChanger}.
     * @param layout     layout menu bocznego.
     */
    public DrawerMenuController(
            BaseHelper activityEx,
            DrawerLayout layout,
            NavigationView navigationView)
    {
        // activityEx must be an ActivityChanger, or these casts throw ClassCastException.
        super(((ActivityChanger) activityEx).owner, layout, StringIds.drawer_open, StringIds.drawer_close);

        // Built before the registration below, since the multicaster keeps this object and calls
        // it on each fragment change.
        fragmentListener = new DrawerFragmentListener(this);

        drawerLayout = layout;
        this.navigationView = navigationView;

        Menu menu = navigationView.getMenu();
        menuItems = new ArrayList<>();
        collectMenuItems(menu, menuItems);

        final ActivityChanger activity = (ActivityChanger) activityEx;
        ListenerMulticaster changeListeners = activity.screenChanger.changeListeners;
        // Locks the list itself, so the add cannot interleave with other code synchronized on the
        // same list.
        synchronized (changeListeners.listeners)
        {
            changeListeners.listeners.add(fragmentListener);
        }

        layout.setDrawerListener(this);
    }

    /**
     * Depth-first in menu order; an item with a submenu is replaced by its descendants and is
     * never added itself.
     */
    public static void collectMenuItems(Menu menu, ArrayList<MenuItem> ret)
    {
        final int itemsCount = menu.size();
        for (int i = 0; i < itemsCount; i++)
        {
            final MenuItem item = menu.getItem(i);
            if (item.hasSubMenu())
            {
                collectMenuItems(item.getSubMenu(), ret);
            }
            else
            {
                ret.add(item);
            }
        }
    }

    /**
     * Uruchamia oczekującą akcję wpisu menu i ją czyści.
     */
    @Override
    public final void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
        // If the action throws, the field is not cleared and the action runs again on the next
        // call.
        if (pendingCallback != null)
        {
            pendingCallback.onEntrySelected();
            pendingCallback = null;
        }
    }

    /**
     * The selected entry runs once the drawer has closed; ids with no entry do nothing.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item)
    {
        pendingCallback = entriesById.get(item.getItemId());
        drawerLayout.closeDrawer(navigationView);
        return pendingCallback != null;
    }

    /**
     * Applies to every leaf item with this id, including items inside submenus; an unknown id
     * changes nothing.
     */
    public final void setItemVisible(int id, boolean visible)
    {
        for (MenuItem menuItem : menuItems)
        {
            if (menuItem.getItemId() == id)
            {
                menuItem.setVisible(visible);
            }
        }
    }

    // Metody interfejsowe

    public interface MenuEntry
    {
        /**
         * Metoda wywoływana w celu sprawdzenia czy fragment, który właśnie został ustawiony jako
         * aktywny. Jeżeli tak to jego odpowiednik specjalny w menu ma zostać zaznaczony.
         *
         * @return true jeżeli fragment pasuje do specjalnego wpisu w menu.
         */
        boolean matchesFragment(Fragment fragment);

        /**
         * Akcja wpisu menu, uruchamiana jako oczekująca akcja kontrolera.
         */
        void onEntrySelected();
    }
}
