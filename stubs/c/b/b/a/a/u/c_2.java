// Stand-in for the ads SDK's initialization listener (the SDK is not served).
package c.b.b.a.a.u;

public interface c_2 {
    void a(b_2 status);
}
