/*
 * Adapts the library's abstract action bar API to the platform ActionBar taken from the activity
 * at construction. Tabs made by h() are TabWrapper objects stored as the platform tab's tag, so
 * lookups such as j() turn platform tabs back into wrappers. When the platform reports a tab
 * change with a fragment transaction, the wrapper gives its callback one shared support
 * transaction. getTransaction() opens it lazily from callback.g() and commitTransaction() commits
 * it. Menu visibility listeners are wrapped and tracked weakly so b(c) can find the same wrapper
 * to unregister. List navigation callbacks are wrapped without tracking.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SpinnerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Forwards each call to the activity's platform ActionBar, field actionBar. Only the tab wrappers,
 * the menu listener wrappers and the fragment transaction carry any state of their own.
 */
class k extends android.support.v7.a.a_2 {
   final ActionBar actionBar;
   /**
    * Used here only by getTransaction(), which begins the shared support transaction from the
    * result of its g().
    */
   final android.support.v7.a.a_2.a_3 callback;
   /**
    * Kept for TabWrapper.d(int), which resolves a content description string resource through it.
    */
   final Activity activity;
   /**
    * The list holds the wrappers weakly. Entries whose wrapper has been collected are pruned
    * lazily by removeMenuVisibilityWrapper().
    */
   private ArrayList<WeakReference<MenuVisibilityWrapper>> menuVisibilityWrappers;
   /**
    * Null whenever no tab callback has an open transaction; getTransaction() sets it and
    * commitTransaction() resets it.
    */
   android.support.v4.app.FragmentTransaction transaction;

   /**
    * Passes true so the home button is enabled when the action bar already shows home-as-up.
    */
   public k(Activity activity, android.support.v7.a.a_2.a_3 callback) {
      this(activity, callback, true);
   }

   /**
    * With enableHome false, the home button keeps whatever state the platform gave it.
    */
   k(Activity activity, android.support.v7.a.a_2.a_3 callback, boolean enableHome) {
      this.menuVisibilityWrappers = new ArrayList<WeakReference<MenuVisibilityWrapper>>();
      this.activity = activity;
      this.callback = callback;
      // Every method dereferences actionBar, so the activity must have an action bar when this
      // object is built.
      this.actionBar = activity.getActionBar();
      // Enable the home button when the home-as-up display option is set.
      if(enableHome && (this.g() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
         this.f(true);
      }

   }

   // Removes and returns the wrapper registered for the listener, dropping cleared references on the way.
   private MenuVisibilityWrapper removeMenuVisibilityWrapper(android.support.v7.a.a_2.c listener) {
      int index = 0;

      // The loop walks by index because entries are removed while it runs.
      while(index < this.menuVisibilityWrappers.size()) {
         MenuVisibilityWrapper wrapper = this.menuVisibilityWrappers.get(index).get();
         if(wrapper == null) {
            this.menuVisibilityWrappers.remove(index);
            // Stepping back means the ++index below lands on the same slot, which now holds the
            // next entry. For [cleared, A], the cleared entry at 0 is removed, index goes to -1
            // then 0, and A is still checked.
            --index;
         } else if(wrapper.listener == listener) {
            // Listeners match by identity and only the first match is removed, so a listener added
            // twice needs two removals.
            this.menuVisibilityWrappers.remove(index);
            return wrapper;
         }

         ++index;
      }

      // Reached when no live wrapper matches, including when the list is empty.
      return null;
   }

   @Override
   public void a(int resId) {
      this.actionBar.setCustomView(resId);
   }

   @Override
   public void a(Drawable icon) {
      this.actionBar.setIcon(icon);
   }

   @Override
   public void a(CharSequence title) {
      this.actionBar.setTitle(title);
   }

   @Override
   public void a(SpinnerAdapter adapter, android.support.v7.a.a_2.d callback) {
      // A null callback is passed on as null rather than wrapped, so the platform gets no
      // listener.
      this.actionBar.setListNavigationCallbacks(adapter,
            callback != null ? new NavigationListenerWrapper(callback) : null);
   }

   @Override
   public void a(View view) {
      this.actionBar.setCustomView(view);
   }

   @Override
   public void a(View view, android.support.v7.a.a_2.b layoutParams) {
      ActionBar.LayoutParams params = new ActionBar.LayoutParams(layoutParams);
      // Gravity comes from field a of the library params and is set after the platform copy
      // constructor builds the rest.
      params.gravity = layoutParams.a;
      this.actionBar.setCustomView(view, params);
   }

   @Override
   public void a(android.support.v7.a.a_2.c listener) {
      // A null listener is ignored, so nothing is registered or tracked.
      if(listener != null) {
         MenuVisibilityWrapper wrapper = new MenuVisibilityWrapper(listener);
         // Only a weak reference is kept here, so this list alone does not keep the wrapper alive.
         this.menuVisibilityWrappers.add(new WeakReference<MenuVisibilityWrapper>(wrapper));
         this.actionBar.addOnMenuVisibilityListener(wrapper);
      }

   }

   @Override
   public void a(android.support.v7.a.a_2.e tab) {
      // The tab must come from h(): it is cast to TabWrapper to reach the platform tab. Any other e
      // implementation throws ClassCastException.
      this.actionBar.addTab(((TabWrapper)tab).tab);
   }

   @Override
   public void a(android.support.v7.a.a_2.e tab, int position) {
      this.actionBar.addTab(((TabWrapper)tab).tab, position);
   }

   @Override
   public void a(android.support.v7.a.a_2.e tab, boolean setSelected) {
      this.actionBar.addTab(((TabWrapper)tab).tab, setSelected);
   }

   @Override
   public void a(android.support.v7.a.a_2.e tab, int position, boolean setSelected) {
      this.actionBar.addTab(((TabWrapper)tab).tab, position, setSelected);
   }

   @Override
   public void a(boolean useLogo) {
      this.actionBar.setDisplayUseLogoEnabled(useLogo);
   }

   @Override
   public int a() {
      return this.actionBar.getSelectedNavigationIndex();
   }

   /**
    * Only bits set in mask change. With options DISPLAY_SHOW_HOME and mask DISPLAY_SHOW_HOME |
    * DISPLAY_SHOW_TITLE, home is shown and the title hidden, while other options keep their
    * values.
    */
   @Override
   public void a(int options, int mask) {
      this.actionBar.setDisplayOptions(options, mask);
   }

   @Override
   public int b() {
      return this.actionBar.getNavigationItemCount();
   }

   @Override
   public void b(int resId) {
      this.actionBar.setIcon(resId);
   }

   @Override
   public void b(Drawable logo) {
      this.actionBar.setLogo(logo);
   }

   @Override
   public void b(CharSequence subtitle) {
      this.actionBar.setSubtitle(subtitle);
   }

   @Override
   public void b(android.support.v7.a.a_2.c listener) {
      // The platform must be given the same wrapper object that was added, so the wrapper is
      // looked up rather than newly built.
      MenuVisibilityWrapper wrapper = this.removeMenuVisibilityWrapper(listener);
      this.actionBar.removeOnMenuVisibilityListener(wrapper);
   }

   @Override
   public void b(android.support.v7.a.a_2.e tab) {
      this.actionBar.removeTab(((TabWrapper)tab).tab);
   }

   @Override
   public void b(boolean showHome) {
      this.actionBar.setDisplayShowHomeEnabled(showHome);
   }

   @Override
   public View c() {
      return this.actionBar.getCustomView();
   }

   @Override
   public void c(int resId) {
      this.actionBar.setLogo(resId);
   }

   @Override
   public void c(Drawable background) {
      this.actionBar.setBackgroundDrawable(background);
   }

   @Override
   public void c(android.support.v7.a.a_2.e tab) {
      this.actionBar.selectTab(((TabWrapper)tab).tab);
   }

   @Override
   public void c(boolean showHomeAsUp) {
      this.actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
   }

   @Override
   public CharSequence d() {
      return this.actionBar.getTitle();
   }

   @Override
   public void d(int position) {
      this.actionBar.setSelectedNavigationItem(position);
   }

   @Override
   public void d(boolean showTitle) {
      this.actionBar.setDisplayShowTitleEnabled(showTitle);
   }

   @Override
   public CharSequence e() {
      return this.actionBar.getSubtitle();
   }

   @Override
   public void e(int resId) {
      this.actionBar.setTitle(resId);
   }

   @Override
   public void e(boolean showCustom) {
      this.actionBar.setDisplayShowCustomEnabled(showCustom);
   }

   @Override
   public int f() {
      return this.actionBar.getNavigationMode();
   }

   @Override
   public void f(int resId) {
      this.actionBar.setSubtitle(resId);
   }

   @Override
   public void f(boolean enabled) {
      this.actionBar.setHomeButtonEnabled(enabled);
   }

   @Override
   public int g() {
      return this.actionBar.getDisplayOptions();
   }

   @Override
   public void g(int options) {
      // Replaces all display options at once, unlike a(int, int), which changes only the masked
      // bits.
      this.actionBar.setDisplayOptions(options);
   }

   @Override
   public void h(int mode) {
      this.actionBar.setNavigationMode(mode);
   }

   @Override
   public android.support.v7.a.a_2.e h() {
      ActionBar.Tab tab = this.actionBar.newTab();
      TabWrapper wrapper = new TabWrapper(tab);
      // Storing the wrapper as the platform tag is what lets j() and j(int) return it; because of
      // this the wrapper keeps its own user tag in a field.
      tab.setTag(wrapper);
      return wrapper;
   }

   android.support.v4.app.FragmentTransaction getTransaction() {
      // One transaction is created lazily and shared by the tab callbacks until commitTransaction()
      // ends it.
      if(this.transaction == null) {
         // The transaction is disallowed from the back stack, so tab switches it carries are not
         // added there.
         this.transaction = this.callback.g().beginTransaction().disallowAddToBackStack();
      }

      return this.transaction;
   }

   @Override
   public void i() {
      this.actionBar.removeAllTabs();
   }

   @Override
   public void i(int position) {
      this.actionBar.removeTabAt(position);
   }

   @Override
   public android.support.v7.a.a_2.e j() {
      // Relies on the tag set in h() to map the selected platform tab back to its wrapper.
      return (android.support.v7.a.a_2.e)this.actionBar.getSelectedTab().getTag();
   }

   @Override
   public android.support.v7.a.a_2.e j(int index) {
      // Same mapping as j(), by tab index.
      return (android.support.v7.a.a_2.e)this.actionBar.getTabAt(index).getTag();
   }

   @Override
   public int k() {
      return this.actionBar.getTabCount();
   }

   @Override
   public int l() {
      return this.actionBar.getHeight();
   }

   @Override
   public void m() {
      this.actionBar.show();
   }

   @Override
   public void n() {
      this.actionBar.hide();
   }

   @Override
   public boolean o() {
      return this.actionBar.isShowing();
   }

   @Override
   public Context p() {
      return this.actionBar.getThemedContext();
   }

   /**
    * Runs after each select and reselect callback, never after unselect.
    */
   void commitTransaction() {
      // Calls commit() unless isEmpty() reports true, then drops transaction so the next
      // getTransaction() starts a fresh one.
      if(this.transaction != null && !this.transaction.isEmpty()) {
         this.transaction.commit();
      }

      this.transaction = null;
   }

   /**
    * Each instance owns one platform tab and acts as its listener while a callback is set. Setters
    * return this so calls can chain.
    */
   class TabWrapper extends android.support.v7.a.a_2.e implements ActionBar.TabListener {
      private android.support.v7.a.a_2.f callback;
      /**
       * Held here because the platform tab's own tag is already taken by the wrapper itself, as
       * h() sets it.
       */
      private Object tag;
      /**
       * Only stored and returned by g(); neither b(CharSequence) nor d(int) passes it on to the
       * platform tab.
       */
      private CharSequence contentDescription;
      final ActionBar.Tab tab;

      public TabWrapper(ActionBar.Tab tab) {
         this.tab = tab;
      }

      @Override
      public int a() {
         return this.tab.getPosition();
      }

      @Override
      public android.support.v7.a.a_2.e a(int resId) {
         this.tab.setIcon(resId);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(Drawable icon) {
         this.tab.setIcon(icon);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(android.support.v7.a.a_2.f callback) {
         this.callback = callback;
         // This wrapper is registered as the platform listener only while a callback is set, so
         // the on* methods can rely on callback being non-null.
         this.tab.setTabListener(callback != null ? this : null);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(Object tag) {
         this.tag = tag;
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(View view) {
         this.tab.setCustomView(view);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(CharSequence text) {
         this.tab.setText(text);
         return this;
      }

      @Override
      public Drawable b() {
         return this.tab.getIcon();
      }

      @Override
      public android.support.v7.a.a_2.e b(int resId) {
         this.tab.setText(resId);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e b(CharSequence text) {
         this.contentDescription = text;
         return this;
      }

      @Override
      public CharSequence c() {
         return this.tab.getText();
      }

      @Override
      public android.support.v7.a.a_2.e c(int layoutResId) {
         this.tab.setCustomView(layoutResId);
         return this;
      }

      @Override
      public View d() {
         return this.tab.getCustomView();
      }

      @Override
      public android.support.v7.a.a_2.e d(int resId) {
         // Resolved once through the outer activity and kept as text.
         this.contentDescription = k.this.activity.getText(resId);
         return this;
      }

      @Override
      public Object e() {
         return this.tag;
      }

      @Override
      public void f() {
         this.tab.select();
      }

      @Override
      public CharSequence g() {
         return this.contentDescription;
      }

      @Override
      public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
         // The shared transaction is passed only when the platform supplied one.
         // commitTransaction() then finishes it once the callback returns.
         this.callback.c(this, transaction != null ? k.this.getTransaction() : null);
         k.this.commitTransaction();
      }

      @Override
      public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
         // Same flow as reselect: the callback gets the shared transaction only when the platform
         // passed one, and it is committed right after.
         this.callback.a(this, transaction != null ? k.this.getTransaction() : null);
         k.this.commitTransaction();
      }

      @Override
      public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
         // Nothing is committed here, so a transaction opened during unselect is carried into the
         // next select or reselect callback and finished there.
         this.callback.b(this, transaction != null ? k.this.getTransaction() : null);
      }
   }

   /**
    * Field listener is compared by identity in removeMenuVisibilityWrapper() to find this wrapper
    * again.
    */
   static class MenuVisibilityWrapper implements ActionBar.OnMenuVisibilityListener {
      final android.support.v7.a.a_2.c listener;

      public MenuVisibilityWrapper(android.support.v7.a.a_2.c listener) {
         this.listener = listener;
      }

      @Override
      public void onMenuVisibilityChanged(boolean isVisible) {
         // Forwards the platform's visibility flag unchanged to the wrapped listener.
         this.listener.a(isVisible);
      }
   }

   static class NavigationListenerWrapper implements ActionBar.OnNavigationListener {
      private final android.support.v7.a.a_2.d callback;

      public NavigationListenerWrapper(android.support.v7.a.a_2.d callback) {
         this.callback = callback;
      }

      @Override
      public boolean onNavigationItemSelected(int itemPosition, long itemId) {
         // The callback's boolean goes back to the platform as whether the selection was handled.
         return this.callback.a(itemPosition, itemId);
      }
   }
}
