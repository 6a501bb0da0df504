// Stand-in for the ads SDK's initialization status (the SDK is not served).
package c.b.b.a.a.u;

public class b_2 {
}
