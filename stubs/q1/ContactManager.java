// Stand-in for the maker's privacy-firewall SDK (obfuscated package q1): posts a request to the rule
// server. There is no rule (policy) server here and the hosts the code names are never called, so every
// post fails with an IOException (FirewallService logs it and keeps its current rules).
package q1;

import java.io.IOException;

public class ContactManager {
    public static String post(String url, String body, boolean json) throws IOException {
        throw new IOException("no firewall rule server here: " + url);
    }
}
