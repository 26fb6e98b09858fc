// Stand-in for B4A's anywheresoftware.b4a.B4AClass: the base of every B4A class (module classes such as clsdialog).
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();
    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() { return ba; }

        /** True once _initialize has created the instance's BA. */
        public boolean IsInitialized() { return ba != null; }

        /** The BA of the activity shown now, else the instance's own. */
        public BA getActivityBA() {
            BA a = ba == null ? null : ba.processBA.activityBA;
            return a != null ? a : ba;
        }
    }
}
