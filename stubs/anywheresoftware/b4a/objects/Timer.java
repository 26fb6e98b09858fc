// Stand-in for B4A's Timer (anywheresoftware.b4a.objects.Timer): raises <event>_tick on the main looper every
// Interval ms while enabled (android.os.Handler); a tick due while the last one still runs (a DoEvents inside it) is
// skipped.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled, ticking;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled) return;
            BA.handler().postDelayed(this, interval);
            if (ticking) return;
            ticking = true;
            try {
                ba.raiseEvent(Timer.this, event);
            } finally {
                ticking = false;
            }
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean on) {
        BA.handler().removeCallbacks(tick);
        enabled = on;
        if (on) BA.handler().postDelayed(tick, interval);
    }
}
