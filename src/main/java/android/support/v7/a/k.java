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
 * Forwards each call to the activity's platform ActionBar held in field k. Only the tab wrappers,
 * the menu listener wrappers and the fragment transaction carry any state of their own.
 */
class k extends android.support.v7.a.a_2 {
   final ActionBar k;
   final android.support.v7.a.a_2.a_3 j;
   final Activity i;
   /**
    * The list holds the wrappers weakly. Entries whose wrapper has been collected are pruned
    * lazily by c().
    */
   private ArrayList<WeakReference<a_2>> m;
   android.support.v4.app.FragmentTransaction l;

   public k(Activity activity, android.support.v7.a.a_2.a_3 callback) {
      this(activity, callback, true);
   }

   k(Activity activity, android.support.v7.a.a_2.a_3 callback, boolean enableHome) {
      this.m = new ArrayList();
      this.i = activity;
      this.j = callback;
      // Every method dereferences k, so the activity must already have an action bar when this
      // object is built.
      this.k = activity.getActionBar();
      // Enable the home button when the home-as-up display option is set.
      if(enableHome && (this.g() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
         this.f(true);
      }

   }

   // Removes and returns the wrapper registered for the listener, dropping cleared references on the way.
   private a_2 c(android.support.v7.a.a_2.c listener) {
      int index = 0;

      while(index < this.m.size()) {
         WeakReference reference = (WeakReference)this.m.get(index);
         a_2 wrapper = (a_2)reference.get();
         if(wrapper == null) {
            this.m.remove(index);
            // Step back after a removal so the element that shifted into this slot is checked
            // next.
            --index;
         } else if(wrapper.a == listener) {
            // Only the first match is removed. If the same listener was added twice, its other
            // wrapper stays registered.
            this.m.remove(index);
            return wrapper;
         }

         ++index;
      }

      // Returns null when the listener was never added or its wrapper has already been collected.
      return null;
   }

   @Override
   public void a(int resId) {
      this.k.setCustomView(resId);
   }

   @Override
   public void a(Drawable icon) {
      this.k.setIcon(icon);
   }

   @Override
   public void a(CharSequence title) {
      this.k.setTitle(title);
   }

   @Override
   public void a(SpinnerAdapter adapter, android.support.v7.a.a_2.d callback) {
      ActionBar actionBar = this.k;
      k.b listener;
      // A null callback clears the platform navigation listener instead of wrapping null.
      if(callback != null) {
         listener = new k.b(callback);
      } else {
         listener = null;
      }

      actionBar.setListNavigationCallbacks(adapter, listener);
   }

   @Override
   public void a(View view) {
      this.k.setCustomView(view);
   }

   @Override
   public void a(View view, android.support.v7.a.a_2.b layoutParams) {
      ActionBar.LayoutParams params = new ActionBar.LayoutParams(layoutParams);
      // Gravity is not taken over by the constructor, so it is copied from field a here.
      params.gravity = layoutParams.a;
      this.k.setCustomView(view, params);
   }

   @Override
   public void a(android.support.v7.a.a_2.c listener) {
      // A null listener is ignored, so nothing is added to the list or to the ActionBar.
      if(listener != null) {
         k.a_2 wrapper = new k.a_2(listener);
         this.m.add(new WeakReference(wrapper));
         this.k.addOnMenuVisibilityListener(wrapper);
      }

   }

   @Override
   public void a(android.support.v7.a.a_2.e tab) {
      // The tab must come from h(), because it is cast to c to reach the platform tab. Any other e
      // implementation throws ClassCastException.
      this.k.addTab(((k.c)tab).b);
   }

   @Override
   public void a(android.support.v7.a.a_2.e tab, int position) {
      this.k.addTab(((k.c)tab).b, position);
   }

   @Override
   public void a(android.support.v7.a.a_2.e tab, boolean setSelected) {
      this.k.addTab(((k.c)tab).b, setSelected);
   }

   @Override
   public void a(android.support.v7.a.a_2.e tab, int position, boolean setSelected) {
      this.k.addTab(((k.c)tab).b, position, setSelected);
   }

   @Override
   public void a(boolean useLogo) {
      this.k.setDisplayUseLogoEnabled(useLogo);
   }

   @Override
   public int a() {
      return this.k.getSelectedNavigationIndex();
   }

   @Override
   public void a(int options, int mask) {
      this.k.setDisplayOptions(options, mask);
   }

   @Override
   public int b() {
      return this.k.getNavigationItemCount();
   }

   @Override
   public void b(int resId) {
      this.k.setIcon(resId);
   }

   @Override
   public void b(Drawable logo) {
      this.k.setLogo(logo);
   }

   @Override
   public void b(CharSequence subtitle) {
      this.k.setSubtitle(subtitle);
   }

   @Override
   public void b(android.support.v7.a.a_2.c listener) {
      // The wrapper, not the caller's listener, is what the ActionBar knows, so it has to be
      // looked up before removal.
      a_2 wrapper = this.c(listener);
      this.k.removeOnMenuVisibilityListener(wrapper);
   }

   @Override
   public void b(android.support.v7.a.a_2.e tab) {
      this.k.removeTab(((k.c)tab).b);
   }

   @Override
   public void b(boolean showHome) {
      this.k.setDisplayShowHomeEnabled(showHome);
   }

   @Override
   public View c() {
      return this.k.getCustomView();
   }

   @Override
   public void c(int resId) {
      this.k.setLogo(resId);
   }

   @Override
   public void c(Drawable background) {
      this.k.setBackgroundDrawable(background);
   }

   @Override
   public void c(android.support.v7.a.a_2.e tab) {
      this.k.selectTab(((k.c)tab).b);
   }

   @Override
   public void c(boolean showHomeAsUp) {
      this.k.setDisplayHomeAsUpEnabled(showHomeAsUp);
   }

   @Override
   public CharSequence d() {
      return this.k.getTitle();
   }

   @Override
   public void d(int position) {
      this.k.setSelectedNavigationItem(position);
   }

   @Override
   public void d(boolean showTitle) {
      this.k.setDisplayShowTitleEnabled(showTitle);
   }

   @Override
   public CharSequence e() {
      return this.k.getSubtitle();
   }

   @Override
   public void e(int resId) {
      this.k.setTitle(resId);
   }

   @Override
   public void e(boolean showCustom) {
      this.k.setDisplayShowCustomEnabled(showCustom);
   }

   @Override
   public int f() {
      return this.k.getNavigationMode();
   }

   @Override
   public void f(int resId) {
      this.k.setSubtitle(resId);
   }

   @Override
   public void f(boolean enabled) {
      this.k.setHomeButtonEnabled(enabled);
   }

   @Override
   public int g() {
      return this.k.getDisplayOptions();
   }

   @Override
   public void g(int options) {
      this.k.setDisplayOptions(options);
   }

   @Override
   public void h(int mode) {
      this.k.setNavigationMode(mode);
   }

   @Override
   public android.support.v7.a.a_2.e h() {
      ActionBar.Tab tab = this.k.newTab();
      // The wrapper is stored as the platform tab's tag so that j() and j(int) map platform tabs
      // back to this same wrapper object.
      k.c wrapper = new k.c(tab);
      tab.setTag(wrapper);
      return wrapper;
   }

   android.support.v4.app.FragmentTransaction q() {
      // One transaction is created lazily and shared by the tab callbacks until r() ends it.
      if(this.l == null) {
         this.l = this.j.g().beginTransaction().disallowAddToBackStack();
      }

      return this.l;
   }

   @Override
   public void i() {
      this.k.removeAllTabs();
   }

   @Override
   public void i(int position) {
      this.k.removeTabAt(position);
   }

   @Override
   public android.support.v7.a.a_2.e j() {
      // Relies on the tag set in h(), which holds for every tab created there.
      return (android.support.v7.a.a_2.e)this.k.getSelectedTab().getTag();
   }

   @Override
   public android.support.v7.a.a_2.e j(int index) {
      return (android.support.v7.a.a_2.e)this.k.getTabAt(index).getTag();
   }

   @Override
   public int k() {
      return this.k.getTabCount();
   }

   @Override
   public int l() {
      return this.k.getHeight();
   }

   @Override
   public void m() {
      this.k.show();
   }

   @Override
   public void n() {
      this.k.hide();
   }

   @Override
   public boolean o() {
      return this.k.isShowing();
   }

   @Override
   public Context p() {
      return this.k.getThemedContext();
   }

   void r() {
      // Calls commit() unless isEmpty() reports true, then drops l so the next q() starts a fresh
      // transaction.
      if(this.l != null && !this.l.isEmpty()) {
         this.l.commit();
      }

      this.l = null;
   }

   /**
    * Wraps one platform tab. The values set through a(Object), b(CharSequence) and d(int) live
    * only in this wrapper, not in the platform tab.
    */
   class c extends android.support.v7.a.a_2.e implements ActionBar.TabListener {
      private android.support.v7.a.a_2.f f;
      private Object d;
      private CharSequence e;
      final ActionBar.Tab b;

      public c(ActionBar.Tab tab) {
         this.b = tab;
      }

      @Override
      public int a() {
         return this.b.getPosition();
      }

      @Override
      public android.support.v7.a.a_2.e a(int resId) {
         this.b.setIcon(resId);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(Drawable icon) {
         this.b.setIcon(icon);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(android.support.v7.a.a_2.f callback) {
         this.f = callback;
         ActionBar.Tab tab = this.b;
         ActionBar.TabListener listener;
         // This wrapper is registered as the platform listener only while a callback is set, so
         // the on* methods can rely on f being non-null.
         if(callback != null) {
            listener = this;
         } else {
            listener = null;
         }

         tab.setTabListener(listener);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(Object tag) {
         this.d = tag;
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(View view) {
         this.b.setCustomView(view);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e a(CharSequence text) {
         this.b.setText(text);
         return this;
      }

      @Override
      public Drawable b() {
         return this.b.getIcon();
      }

      @Override
      public android.support.v7.a.a_2.e b(int resId) {
         this.b.setText(resId);
         return this;
      }

      @Override
      public android.support.v7.a.a_2.e b(CharSequence text) {
         this.e = text;
         return this;
      }

      @Override
      public CharSequence c() {
         return this.b.getText();
      }

      @Override
      public android.support.v7.a.a_2.e c(int layoutResId) {
         this.b.setCustomView(layoutResId);
         return this;
      }

      @Override
      public View d() {
         return this.b.getCustomView();
      }

      @Override
      public android.support.v7.a.a_2.e d(int resId) {
         this.e = k.this.i.getText(resId);
         return this;
      }

      @Override
      public Object e() {
         return this.d;
      }

      @Override
      public void f() {
         this.b.select();
      }

      @Override
      public CharSequence g() {
         return this.e;
      }

      @Override
      public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
         // The shared transaction is passed only when the platform supplied one. r() then finishes
         // it once the callback returns.
         this.f.c(this, transaction != null ? k.this.q() : null);
         k.this.r();
      }

      @Override
      public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
         this.f.a(this, transaction != null ? k.this.q() : null);
         k.this.r();
      }

      @Override
      public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
         // r() is not called here, so a transaction opened during unselect is carried into the
         // next select or reselect callback and finished there.
         this.f.b(this, transaction != null ? k.this.q() : null);
      }
   }

   /**
    * Field a is compared by identity in c() to find this wrapper again.
    */
   static class a_2 implements ActionBar.OnMenuVisibilityListener {
      final android.support.v7.a.a_2.c a;

      public a_2(android.support.v7.a.a_2.c listener) {
         this.a = listener;
      }

      @Override
      public void onMenuVisibilityChanged(boolean isVisible) {
         this.a.a(isVisible);
      }
   }

   static class b implements ActionBar.OnNavigationListener {
      private final android.support.v7.a.a_2.d a;

      public b(android.support.v7.a.a_2.d callback) {
         this.a = callback;
      }

      @Override
      public boolean onNavigationItemSelected(int itemPosition, long itemId) {
         return this.a.a(itemPosition, itemId);
      }
   }
}
