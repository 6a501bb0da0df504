// Stand-in for the ads SDK's ad request (the SDK is not served).
package c.b.b.a.a;

public class d {

    /** Builds an ad request. */
    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
