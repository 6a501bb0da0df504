// Stand-in for the ads SDK's ad listener (the SDK is not served): every event is empty by default.
package c.b.b.a.a;

public class b_2 {
    /** Closed. */
    public void a() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }

    /** Opened. */
    public void c() {
    }

    /** Loaded. */
    public void d() {
    }

    /** Left the app. */
    public void e() {
    }

    /** Clicked. */
    public void k() {
    }
}
