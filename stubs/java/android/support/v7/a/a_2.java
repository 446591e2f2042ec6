/*
 * Stand-in for appcompat's action bar base class, which is not served as a jar: it declares only
 * what the facade k overrides and the nested types that k uses.
 */
package android.support.v7.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

public abstract class a_2 {

   /** Callback of the activity that owns the action bar. */
   public interface a_3 {
      FragmentManager g();
   }

   /** Layout parameters of a custom view; a is its gravity. */
   public static class b extends ViewGroup.MarginLayoutParams {
      public int a;

      public b(int width, int height) {
         // The width-and-height constructor leaves a at 0 here, whereas appcompat's
         // ActionBar.LayoutParams sets its gravity to centre-vertical and start in that
         // constructor.
         super(width, height);
      }
   }

   /** Menu visibility listener. */
   public interface c {
      void a(boolean isVisible);
   }

   /** List navigation callback. */
   public interface d {
      boolean a(int itemPosition, long itemId);
   }

   /** A tab. */
   public abstract static class e {
      public abstract int a();
      public abstract e a(int resId);
      public abstract e a(Drawable icon);
      public abstract e a(f callback);
      public abstract e a(Object tag);
      public abstract e a(View view);
      public abstract e a(CharSequence text);
      public abstract Drawable b();
      public abstract e b(int resId);
      public abstract e b(CharSequence description);
      public abstract CharSequence c();
      public abstract e c(int layoutResId);
      public abstract View d();
      public abstract e d(int resId);
      public abstract Object e();
      public abstract void f();
      public abstract CharSequence g();
   }

   /** Tab selection callback: a selected, b unselected, c reselected. */
   public interface f {
      void a(e tab, FragmentTransaction transaction);
      void b(e tab, FragmentTransaction transaction);
      void c(e tab, FragmentTransaction transaction);
   }

   public abstract void a(int resId);
   public abstract void a(Drawable icon);
   public abstract void a(CharSequence title);
   public abstract void a(SpinnerAdapter adapter, d callback);
   public abstract void a(View view);
   public abstract void a(View view, b layoutParams);
   public abstract void a(c listener);
   public abstract void a(e tab);
   public abstract void a(e tab, int position);
   public abstract void a(e tab, boolean setSelected);
   public abstract void a(e tab, int position, boolean setSelected);
   public abstract void a(boolean useLogo);
   public abstract int a();
   public abstract void a(int options, int mask);
   public abstract int b();
   public abstract void b(int resId);
   public abstract void b(Drawable logo);
   public abstract void b(CharSequence subtitle);
   public abstract void b(c listener);
   public abstract void b(e tab);
   public abstract void b(boolean showHome);
   public abstract View c();
   public abstract void c(int resId);
   public abstract void c(Drawable background);
   public abstract void c(e tab);
   public abstract void c(boolean showHomeAsUp);
   public abstract CharSequence d();
   public abstract void d(int position);
   public abstract void d(boolean showTitle);
   public abstract CharSequence e();
   public abstract void e(int resId);
   public abstract void e(boolean showCustom);
   public abstract int f();
   public abstract void f(int resId);
   public abstract void f(boolean enabled);
   public abstract int g();
   public abstract void g(int options);
   public abstract void h(int mode);
   public abstract e h();
   public abstract void i();
   public abstract void i(int position);
   public abstract e j();
   public abstract e j(int index);
   public abstract int k();
   public abstract int l();
   public abstract void m();
   public abstract void n();
   public abstract boolean o();
   public abstract Context p();
}
